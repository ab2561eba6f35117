/*
 * Manages a group of overlays on a Baidu map, with a subclass supplying their options through
 * createOverlayOptions. drawOverlays first removes everything drawn before, then adds each option
 * to the map and keeps the overlay returned for it, so calling it again replaces the drawing
 * instead of stacking a second copy. clearOverlays and zoomToMarkers both work from that kept
 * overlay list. Each public method returns at once when the map is null.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOverlayLayer implements BaiduMap.OnMarkerClickListener,
        BaiduMap.OnPolylineClickListener
{
    BaiduMap map = null;
    /**
     * Options collected for the current draw; clearOverlays empties it, so each draw starts from
     * only the subclass's current options.
     */
    private List<OverlayOptions> pendingOptions = null;
    /**
     * Overlays now on the map, in the order they were added; this list is the only record used to
     * remove them or to fit the view.
     */
    List<Overlay> overlays = null;

    public BaseOverlayLayer(BaiduMap map)
    {
        this.map = map;
        if (pendingOptions == null)
        {
            pendingOptions = new ArrayList<OverlayOptions>();
        }
        if (overlays == null)
        {
            overlays = new ArrayList<Overlay>();
        }
    }

    /**
     * 定制需要绘制的覆盖物列表
     */
    public abstract List<OverlayOptions> createOverlayOptions();

    public final void drawOverlays()
    {
        if (map == null)
        {
            return;
        }
        clearOverlays();
        if (createOverlayOptions() != null)
        {
            pendingOptions.addAll(createOverlayOptions());
        }
        for (OverlayOptions option : pendingOptions)
        {
            Overlay overlay = map.addOverlay(option);
            overlays.add(overlay);
        }
    }

    public final void clearOverlays()
    {
        if (map == null)
        {
            return;
        }
        for (Overlay overlay : overlays)
        {
            overlay.remove();
        }
        pendingOptions.clear();
        overlays.clear();
    }

    public void zoomToMarkers()
    {
        if (map == null || overlays.size() <= 0)
        {
            return;
        }
        // Only Marker overlays add positions, so polylines and other overlay kinds do not affect
        // the area the map zooms to.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay overlay : overlays)
        {
            if (overlay instanceof Marker)
            {
                builder.include(((Marker) overlay).getPosition());
            }
        }
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder
                .build()));
    }
}
