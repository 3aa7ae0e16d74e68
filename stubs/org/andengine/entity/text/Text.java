// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A line of text; its width follows the font's size and the text's length. */
public class Text extends Entity {
    private final Font font;
    private CharSequence text;

    public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, null, pVertexBufferObjectManager);
    }

    public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        font = pFont;
        setText(pText);
    }

    public CharSequence getText() { return text; }

    public void setText(CharSequence pText) {
        text = pText;
        // This width is a rough guess from the length; AndEngine measures the glyphs, and throws
        // if the text outgrows its capacity.
        setSize(pText.length() * font.getSize() / 2, font.getSize());
    }
}
