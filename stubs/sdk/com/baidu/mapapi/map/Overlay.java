// Stand-in for the Baidu Map SDK's Overlay: something BaiduMap keeps on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
