/*
 * Draws one reel window onto a GLCanvas: a backdrop, then three stacked symbol images cut around
 * clipTop so that together they fill totalHeight, then a mask and an optional badge. The
 * constructor scales its base sizes and picks random starting symbols from 1 to 10. draw indexes
 * game.symbols with each symbol minus one. REEL_VALUES holds the weighted value list that
 * ShuffledDeck shuffles. setPosition places the backdrop and setOffset places the other layers.
 */
package com.weltedor.slotmachinexd2;

import android.graphics.Paint;
import android.graphics.Rect;

import com.weltedor.smopengl.GLCanvas;

public final class ReelRenderer
{
	SlotView game;
	
    int height;
    int width;
    int posX;
    int posY;
    int offsetX;
    int offsetY;
    int margin;
    int totalHeight;

    int clipTop;
    int slotSize;
    
    double scale = 1;
    public int index;
    public int topSymbol ;
    public int middleSymbol;
    public int bottomSymbol;
    int speed = 60;
    Paint paint = new Paint();
    public boolean locked = false;
    public boolean spinning = false;
    public boolean highlighted = false;
    public boolean showBadge = false;
    public boolean flashing = false;
    ShuffledDeck deck;

    /**
     * Weights for the values 1 to 10 over 34 entries: 1 appears once, 2 twice, 3 three times, 4 to
     * 8 four times each, 9 five times and 10 three times. So 9 comes up most often and 1 least.
     */
    static final int[] REEL_VALUES = new int[34];

    static {

        REEL_VALUES[0] = 1;

        REEL_VALUES[1] = 2;
        REEL_VALUES[2] = 2;

        REEL_VALUES[3] = 3;
        REEL_VALUES[4] = 3;
        REEL_VALUES[5] = 3;

        REEL_VALUES[6] = 4;
        REEL_VALUES[7] = 4;
        REEL_VALUES[8] = 4;
        REEL_VALUES[9] = 4;

        REEL_VALUES[10] = 5;
        REEL_VALUES[11] = 5;
        REEL_VALUES[12] = 5;
        REEL_VALUES[13] = 5;

        REEL_VALUES[14] = 6;
        REEL_VALUES[15] = 6;
        REEL_VALUES[16] = 6;
        REEL_VALUES[17] = 6;

        REEL_VALUES[18] = 7;
        REEL_VALUES[19] = 7;
        REEL_VALUES[20] = 7;
        REEL_VALUES[21] = 7;

        REEL_VALUES[22] = 8;
        REEL_VALUES[23] = 8;
        REEL_VALUES[24] = 8;
        REEL_VALUES[25] = 8;

        REEL_VALUES[26] = 9;
        REEL_VALUES[27] = 9;
        REEL_VALUES[28] = 9;
        REEL_VALUES[29] = 9;
        REEL_VALUES[30] = 9;

        REEL_VALUES[31] = 10;
        REEL_VALUES[32] = 10;
        REEL_VALUES[33] = 10;
    }

	Rect srcRect;
    Rect dstRect;

    /**
     * At scale 1 this gives height 220, width 330, margin 55, totalHeight 330, clipTop 165 and
     * slotSize 75. The int casts truncate any fractional results.
     */
    public ReelRenderer(double scale) {
        this.scale = scale;
        this.height = (int) (220 * this.scale);
        this.width = (int) (330 * this.scale);
        this.margin = (int) (55 * this.scale);
        this.totalHeight = this.height + margin * 2;
        srcRect = new Rect(0, 0, 1, 1);
        dstRect = new Rect(0, 0, width, width);
        this.clipTop = this.height - this.margin;
        this.slotSize = (int) (75 * this.scale);
        // nextInt(10) + 1 yields 1 to 10, the same range REEL_VALUES covers.
        bottomSymbol = GameConfig.RANDOM.nextInt(10) + 1;
        middleSymbol = GameConfig.RANDOM.nextInt(10) + 1;
        topSymbol = GameConfig.RANDOM.nextInt(10) + 1;
    }

    public final void setPosition(int x, int y)
    {
        this.posX = x;
        this.posY = y;
    }


    // Draws the backdrop, then the top, middle and bottom symbols cut at clipTop, then the mask overlay.
    public final void draw(GLCanvas canvas)
    {

        // Each layer sits in its own try block. An exception in one layer, such as an out-of-range
        // symbol index, is swallowed and the later layers are still drawn.
        try
        {
            // Only the backdrop uses posX and posY; every other layer uses offsetX and offsetY.
            canvas.drawBitmap(game.slotBack, this.posX, this.posY);
        } catch (Exception e) {
        }

        try
        {
            // Only the lower part of the top symbol is shown. At scale 1, source rows 165 to 220
            // go to destination rows 0 to 55.
            if (clipTop < 0) clipTop = 0;
            srcRect.set(0, clipTop, width, height);
            dstRect.set(offsetX + 0, offsetY + 0, offsetX + width, offsetY + height - clipTop);
            canvas.drawImageRegion(game.symbols[topSymbol - 1], srcRect, dstRect);
        } catch (Exception e) {
        }

        try
        {
            // The middle symbol starts below the top strip, and its height is capped at one full
            // symbol. At scale 1, 330 - 55 = 275 is capped to 220 and drawn at rows 55 to 275.
            int srcHeight = totalHeight - (height - clipTop);
            if (srcHeight > height) srcHeight = height;
            srcRect.set(0, 0, width, srcHeight);
            dstRect.set(offsetX + 0, offsetY + (height - clipTop), offsetX + width, offsetY + (height - clipTop) + srcHeight);
            canvas.drawImageRegion(game.symbols[middleSymbol - 1], srcRect, dstRect);
        } catch (Exception e) {
        }

        try
        {
            // The bottom symbol appears only when the space left exceeds one symbol. At scale 1,
            // 275 - 220 = 55 source rows are drawn at rows 275 to 330, ending exactly at
            // totalHeight.
            int srcHeight = totalHeight - (height - clipTop);
            if (srcHeight > height)
            {
                srcHeight = srcHeight - height;
                srcRect.set(0, 0, width, srcHeight);
                dstRect.set(offsetX + 0, totalHeight - srcHeight + offsetY, offsetX + width, offsetY + totalHeight);
                canvas.drawImageRegion(game.symbols[bottomSymbol - 1], srcRect, dstRect);
            }
        } catch (Exception e) {
        }
        
        try
        {
            canvas.drawBitmap(game.mask,offsetX,offsetY);

            // The badge goes on top of the mask, and only when showBadge is set and game.focus is
            // non-null.
            if(showBadge && game.focus != null)
            {
            	canvas.drawBitmap(game.focus, offsetX, offsetY);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Offsets move every layer except the backdrop.
     */
    public final void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }
}
