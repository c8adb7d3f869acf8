// Stand-in for the Baidu Map SDK's MyLocationData: the heading of the my-location dot (the point and
// accuracy the builder is given are not kept).
package com.baidu.mapapi.map;

public class MyLocationData {
	public final float direction;

	MyLocationData(float direction) {
		this.direction = direction;
	}

	public static class Builder {
		private float direction;

		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			this.direction = direction;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(direction);
		}
	}
}
