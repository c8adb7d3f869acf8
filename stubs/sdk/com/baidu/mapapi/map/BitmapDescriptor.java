// Stand-in for the Baidu Map SDK's BitmapDescriptor: an icon handed to the map; the stand-in map draws no icons.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
