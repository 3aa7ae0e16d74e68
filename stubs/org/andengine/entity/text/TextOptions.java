// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

/** The alignment only matters to a renderer. */
public class TextOptions {
    public TextOptions(HorizontalAlign pHorizontalAlign) {
    }
}
