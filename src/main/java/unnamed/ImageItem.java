/*
 * Shows an image as a form item that can scroll sideways, or its alternative text in the styled
 * font when there is no image. measure caps the item width at the available maximum and keeps the
 * excess as overflow. paint then shifts the image by scrollOffset, which stays between -overflow
 * and 0, and clips drawing to the item width. Key presses and drags change scrollOffset within
 * that range, so a wide image can be panned across a narrow item.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends Item{
    private int fixedHeight = -1;
    private Image image;
    private String altText;
    /**
     * Pixels by which the image is wider than the item, or 0 when it fits; set by measure.
     */
    private int overflow;
    /**
     * Horizontal shift applied when painting, never positive; more negative values reveal more of
     * the image's right part.
     */
    private int scrollOffset;
    private int textColor;
    private Font font;

    private ImageItem(String label, Image image, int alignment, String altText, int appearance, Style style) {
        super(label, alignment, 0, style);
        this.image = image;
        this.altText = altText;
    }

    public ImageItem(String label, Image image, int layout, String altText, Style style) {
        this(label, image, layout, altText, 0, style);
    }

    public final void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        if (this.image != null) {
            int clipWidth = 0;
            int clipHeight = 0;
            int clipX = 0;
            int clipY = 0;
            if (this.overflow != 0) {
                // Image is wider than the item: clip to the item width while it is scrolled
                clipX = g.getClipX();
                clipY = g.getClipY();
                clipWidth = g.getClipWidth();
                clipHeight = g.getClipHeight();
                g.clipRect(x, clipY, this.width, clipHeight);
            }
            int iy = y;
            // The shift moves the left and centered positions but not the right-aligned one, which
            // is pinned to rightBorder.
            x += this.scrollOffset;
            if (this.alignSet) {
                if (this.centered) {
                    // The image's middle sits halfway between x and rightBorder.
                    g.drawImage(this.image, x + (rightBorder - x) / 2, iy, Graphics.HCENTER | Graphics.TOP);
                } else if (this.rightAligned) {
                    // The image's right edge sits at rightBorder.
                    g.drawImage(this.image, rightBorder, iy, Graphics.RIGHT | Graphics.TOP);
                } else {
                    g.drawImage(this.image, x, iy, Graphics.TOP | Graphics.LEFT);
                }
            } else {
                g.drawImage(this.image, x, iy, Graphics.TOP | Graphics.LEFT);
            }
            // Puts back the caller's clip saved above.
            if (this.overflow != 0) {
                g.setClip(clipX, clipY, clipWidth, clipHeight);
            }
        } else if (this.altText != null) {
            g.setColor(this.textColor);
            g.setFont(this.font);
            g.drawString(this.altText, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected final void measure(int minWidth, int maxWidth, int minHeight) {
        this.overflow = 0;
        if (this.image != null) {
            this.height=this.image.getHeight();
            this.width=this.image.getWidth();

            // For example, a 300-pixel image with maxWidth 240 gives width 240 and overflow 60.
            if (this.width > maxWidth) {
                this.overflow = this.width - maxWidth;
                this.width = maxWidth;
                this.focusMode = 3;
            }
            // An offset left from a narrower measure is kept inside the new overflow.
            if (this.scrollOffset < -this.overflow) {
                this.scrollOffset = -this.overflow;
            }
        } else if (this.altText != null) {
            if (this.font == null) {
                this.font = Font.getDefaultFont();
            }
            this.height = this.font.getHeight();
            this.width = this.font.stringWidth(this.altText);
        } else {
            this.width = 0;
            this.height = 0;
        }
        // A fixedHeight of -1 means no override, so the measured height stands.
        if (this.fixedHeight != -1) {
            this.height = this.fixedHeight;
        }
    }

    protected final String typeName() {
        return "img";
    }

    public final void applyStyle(Style style, boolean isFocused) {
        super.applyStyle(style, isFocused);
        // Text color and font for the alternative text are taken only from the focused style.
        if (isFocused) {
            this.textColor = style.getTextColor();
            this.font = style.getFont();
        }
    }

    protected final boolean handleKey(int keyCode, int action) {
        if (this.overflow != 0) {
            // RIGHT pans toward the image's right edge by 10 pixels: with overflow 25 and offset
            // -20 it goes to -30 and is clamped to -25. The number keys 6 and 4 are left to the
            // superclass even when they map to RIGHT or LEFT.
            if (action == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6) {
                if (this.scrollOffset + this.overflow > 0) {
                    this.scrollOffset -= 10;
                    if (this.scrollOffset + this.overflow < 0) {
                        this.scrollOffset = -this.overflow;
                    }
                    return true;
                }
            } else if (action == Canvas.LEFT && keyCode != Canvas.KEY_NUM4 && this.scrollOffset < 0) {
                this.scrollOffset += 10;
                if (this.scrollOffset > 0) {
                    this.scrollOffset = 0;
                }
                return true;
            }
        }
        return super.handleKey(keyCode, action);
    }

    protected final boolean handleDrag(int x, int y) {
        if (this.overflow != 0 && contains(x, y)) {
            // The drag point is compared with the item's middle: with width 100, offset -10 and x
            // 80 the new offset is -10 + (50 - 80) = -40, then clamped to between -overflow and 0.
            int newOffset = this.scrollOffset + ((this.width >> 1) - x);
            if (newOffset + this.overflow < 0) {
                newOffset = -this.overflow;
            } else if (newOffset > 0) {
                newOffset = 0;
            }
            // Only a real change counts as handled; otherwise the drag goes on to the superclass.
            if (newOffset != this.scrollOffset) {
                this.scrollOffset = newOffset;
                return true;
            }
        }
        return super.handleDrag(x, y);
    }
}
