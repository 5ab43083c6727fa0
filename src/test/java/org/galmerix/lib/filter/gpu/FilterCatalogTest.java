/*
 * Checks FilterCatalog.createFilter under Robolectric. Some types build a single filter, whose
 * class and stored arguments are checked. Chained types build a FilterGroup, whose stage order,
 * settings and textures are checked. The last two tests check that every GPUFilterType value
 * builds and that null throws. The chain helper casts to FilterGroup, so a type that builds a
 * single filter fails the test there with ClassCastException.
 */
package org.galmerix.lib.filter.gpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.PointF;

import java.util.List;

import org.galmerix.lib.filter.gpu.adjust.ContrastFilter;
import org.galmerix.lib.filter.gpu.basic.LookupFilter;
import org.galmerix.lib.filter.gpu.basic.TextureFilter;
import org.galmerix.lib.filter.gpu.basic.ToneCurveFilter;
import org.galmerix.lib.filter.gpu.blend.BlendMultiplyFilter;
import org.galmerix.lib.filter.gpu.blend.BlendScreenFilter;
import org.galmerix.lib.filter.gpu.father.FilterGroup;
import org.galmerix.lib.filter.gpu.father.GPUImageFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteBrightnessFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteMapFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteToneCurveFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterCatalogTest {
    /**
     * The application context passed to every createFilter call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private List<GPUImageFilter> chain(GPUFilterType type) {
        // Returns the group's stages in order.
        return ((FilterGroup) FilterCatalog.createFilter(context, type)).getFilters();
    }

    @Test
    public void curveTypeGivesToneCurveFromItsAcv() {
        // F1 has to build a ToneCurveFilter by itself, not a group.
        ToneCurveFilter f1 = (ToneCurveFilter) FilterCatalog.createFilter(context, GPUFilterType.F1);
        PointF[][] curves = f1.getCurves();
        // Expects four curves, each with two points: the first at x 0, and the last at x 1 and y
        // 1.
        assertEquals(4, curves.length);
        for (PointF[] curve : curves) {
            assertEquals(2, curve.length);
            assertEquals(0f, curve[0].x, 0f);
            assertEquals(1f, curve[1].x, 0f);
            assertEquals(1f, curve[1].y, 0f);
        }
    }

    @Test
    public void chainedTypeKeepsTheCaseOrderAndMovedCentre() {
        List<GPUImageFilter> amaro = chain(GPUFilterType.AMARO);
        Class<?>[] order = {ContrastFilter.class, VignetteToneCurveFilter.class,
                VignetteBrightnessFilter.class, VignetteMapFilter.class};
        // The stage count must match as well, so an extra or missing stage fails even when the
        // first four classes match.
        assertEquals(order.length, amaro.size());
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], amaro.get(i).getClass());
        }
        // The contrast stage's first argument must be 1.10.
        assertEquals(1.10f, (Float) amaro.get(0).getArgs()[0], 0f);
        PointF centre = (PointF) amaro.get(1).getArgs()[0];
        // The vignette centre is expected at (0.55, 0.45), away from the middle point (0.5, 0.5).
        assertEquals(0.55f, centre.x, 0f);
        assertEquals(0.45f, centre.y, 0f);
        // The map stage's texture has to be four pixels wide.
        assertEquals(4, ((TextureFilter) amaro.get(3)).getBitmap().getWidth());
    }

    @Test
    public void blendTypesTakeTheirImageOrColour() {
        // OLD_BK1's first stage is a screen blend whose texture is four pixels high.
        TextureFilter bokeh = (TextureFilter) chain(GPUFilterType.OLD_BK1).get(0);
        assertEquals(BlendScreenFilter.class, bokeh.getClass());
        assertEquals(4, bokeh.getBitmap().getHeight());

        // LOMO24's fifth stage (index 4) is a multiply blend; its texture pixel at (0, 0) has to
        // be 0xFFFFF7C8.
        TextureFilter multiply = (TextureFilter) chain(GPUFilterType.LOMO24).get(4);
        assertEquals(BlendMultiplyFilter.class, multiply.getClass());
        assertEquals(0xFFFFF7C8, multiply.getBitmap().getPixel(0, 0));

        TextureFilter map = (TextureFilter) FilterCatalog.createFilter(context, GPUFilterType.TONE_CURVE_MAP);
        // TONE_CURVE_MAP built by itself carries no texture bitmap.
        assertNull(map.getBitmap());
    }

    @Test
    public void lookupTypeReadsItsDatTable() {
        int[] table = ((LookupFilter) FilterCatalog.createFilter(context, GPUFilterType.F51)).getTable();
        assertEquals(256, table.length);
        for (int i = 0; i < 256; i++) {
            // i * 0x010101 puts i in each of the three colour bytes; for example, i = 16 gives
            // 0x101010.
            assertEquals(i * 0x010101, table[i]);
        }
    }

    @Test
    public void eachStageKeepsItsOwnSettings() {
        // F50 builds a single ToneCurveFilter rather than a group.
        assertEquals(ToneCurveFilter.class, FilterCatalog.createFilter(context, GPUFilterType.F50).getClass());
        // The third argument of LOMO26's first stage is a float array; its elements 2 and 0 are
        // checked.
        float[] highlight = (float[]) chain(GPUFilterType.LOMO26).get(0).getArgs()[2];
        assertEquals(0.175f, highlight[2], 0f);
        assertEquals(0f, highlight[0], 0f);

        GPUFilterType[] types = {GPUFilterType.LOMO15, GPUFilterType.SWEET_WAKE_UP, GPUFilterType.FILM_TONING_RUST};
        // For each type, these are stage indexes in its chain. The first listed stage's setTone
        // must start with firstTone[t]; for example, SWEET_WAKE_UP stage 1 must start with 13/255.
        int[][] stages = {{0, 2}, {1, 2, 4}, {1, 2}};
        float[] firstTone = {0f, 13f / 255f, 11f / 255f};
        for (int t = 0; t < types.length; t++) {
            List<GPUImageFilter> filters = chain(types[t]);
            assertEquals(firstTone[t], (Float) filters.get(stages[t][0]).getSetting("setTone")[0], 0f);
            for (int i = 1; i < stages[t].length; i++) {
                // Listed stages next to each other must be different objects, so one instance
                // reused for two stages fails; the type name is the failure message.
                assertNotSame(types[t].name(), filters.get(stages[t][i - 1]), filters.get(stages[t][i]));
            }
        }
    }

    @Test
    public void everyTypeBuilds() {
        for (GPUFilterType type : GPUFilterType.values()) {
            // The type name is the message, so a failing run names the type that built null.
            assertNotNull(type.name(), FilterCatalog.createFilter(context, type));
        }
    }

    /**
     * Passes only when createFilter throws NullPointerException for a null type.
     */
    @Test(expected = NullPointerException.class)
    public void nullTypeThrows() {
        FilterCatalog.createFilter(context, null);
    }
}
