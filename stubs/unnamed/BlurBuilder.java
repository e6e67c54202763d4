// Stand-in for the blur library behind the overlays' backdrop: a box blur over the
// bitmap's pixels, across and then down.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public final class BlurBuilder {

    private static final int RADIUS = 4;

    public static Bitmap blur(Context context, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = boxPass(boxPass(pixels, width, height, true), width, height, false);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    // Each pixel becomes the mean of the pixels within RADIUS of it along one axis
    private static int[] boxPass(int[] pixels, int width, int height, boolean across) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = -RADIUS; k <= RADIUS; k++) {
                    int px = across ? x + k : x;
                    int py = across ? y : y + k;
                    if (px < 0 || py < 0 || px >= width || py >= height) {
                        continue;
                    }
                    int color = pixels[py * width + px];
                    a += color >>> 24;
                    r += (color >> 16) & 0xFF;
                    g += (color >> 8) & 0xFF;
                    b += color & 0xFF;
                    n++;
                }
                out[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
