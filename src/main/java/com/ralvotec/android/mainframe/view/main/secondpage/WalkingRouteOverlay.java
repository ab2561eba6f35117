package com.ralvotec.android.mainframe.view.main.secondpage;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层: a line through the points of every step of a walking route, with a marker at its
 * start and one at its end, so zoomToMarkers fits the whole route.
 */
public class WalkingRouteOverlay extends BaseOverlayLayer
{
    private WalkingRouteLine routeLine = null;

    public WalkingRouteOverlay(BaiduMap map)
    {
        super(map);
    }

    /**
     * 设置路线数据
     */
    public void setRouteLine(WalkingRouteLine line)
    {
        this.routeLine = line;
    }

    @Override
    public List<OverlayOptions> createOverlayOptions()
    {
        if (routeLine == null)
        {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        // 路线
        List<LatLng> points = new ArrayList<LatLng>();
        for (WalkingRouteLine.WalkingStep step : routeLine.getAllStep())
        {
            if (step.getWayPoints() != null)
            {
                points.addAll(step.getWayPoints());
            }
        }
        if (points.size() >= 2)
        {
            options.add(new PolylineOptions().points(points).width(10)
                    .color(Color.argb(178, 0, 78, 255)).zIndex(0));
        }
        // 起点和终点; a null icon leaves the map's own
        if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null)
        {
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation())
                    .icon(getStartMarker()).zIndex(10));
        }
        if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null)
        {
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation())
                    .icon(getTerminalMarker()).zIndex(10));
        }
        return options;
    }

    /**
     * 起点图标, null for the map's own
     */
    public BitmapDescriptor getStartMarker()
    {
        return null;
    }

    /**
     * 终点图标, null for the map's own
     */
    public BitmapDescriptor getTerminalMarker()
    {
        return null;
    }

    public boolean onMarkerClick(Marker marker)
    {
        return false;
    }

    public boolean onPolylineClick(Polyline polyline)
    {
        return false;
    }
}
