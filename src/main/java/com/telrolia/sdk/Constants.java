/*
 * Names the six spots a floating toolbar can take: the left or right edge, at the top, middle or
 * bottom.
 */
package com.telrolia.sdk;

public class Constants
{
    /**
     * 浮动工具条的位置
     */
    public enum CATSFloatToolLocation
    {
        CATSFloatToolLocation_LEFTANDTOP, CATSFloatToolLocation_LEFTANDMIDDLE, CATSFloatToolLocation_LEFTANDBOTTOM,
        CATSFloatToolLocation_RIGHTANDTOP, CATSFloatToolLocation_RIGHTANDMIDDLE, CATSFloatToolLocation_RIGHTANDBOTTOM
    }
}
