/*
 * Builds the image filter for a given GPUFilterType in one static factory, createFilter, which
 * switches over the type and returns a GPUImageFilter. Simple adjustment types return one filter
 * made with default or fixed constructor arguments. Most preset types append stages to a local
 * list and wrap it in a FilterGroup; stages mix fixed adjustments, tone curves, lookup data and
 * textures fetched through FilterAssetLoader from paths under filter/, and blends built from a
 * class plus an int or an asset. Each call starts from fresh working values: a PointF at (0.5,
 * 0.5) and three zeroed three-element float arrays, which cases overwrite before passing them to
 * vignette and ColorShiftFilter constructors, so nothing carries over between calls. A type
 * without a case ends in IllegalStateException.
 */
package org.galmerix.lib.filter.gpu;

import android.content.Context;
import android.graphics.PointF;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.galmerix.instafilter.InstaFilterTable;
import org.galmerix.lib.filter.gpu.adjust.BrightnessFilter;
import org.galmerix.lib.filter.gpu.adjust.ColorToneFilter;
import org.galmerix.lib.filter.gpu.adjust.ContrastFilter;
import org.galmerix.lib.filter.gpu.adjust.ExposureFilter;
import org.galmerix.lib.filter.gpu.adjust.GammaFilter;
import org.galmerix.lib.filter.gpu.adjust.GaussianBlurFilter;
import org.galmerix.lib.filter.gpu.adjust.HighlightShadowFilter;
import org.galmerix.lib.filter.gpu.adjust.HueFilter;
import org.galmerix.lib.filter.gpu.adjust.RgbFilter;
import org.galmerix.lib.filter.gpu.adjust.SaturationFilter;
import org.galmerix.lib.filter.gpu.adjust.SharpenFilter;
import org.galmerix.lib.filter.gpu.adjust.SoftLightFilter;
import org.galmerix.lib.filter.gpu.adjust.VibranceFilter;
import org.galmerix.lib.filter.gpu.adjust.WhiteBalanceFilter;
import org.galmerix.lib.filter.gpu.basic.AbaoFilter;
import org.galmerix.lib.filter.gpu.basic.AbaoMaskFilter;
import org.galmerix.lib.filter.gpu.basic.ColorOverlayFilter;
import org.galmerix.lib.filter.gpu.basic.Convolution3x3Filter;
import org.galmerix.lib.filter.gpu.basic.EmbossFilter;
import org.galmerix.lib.filter.gpu.basic.InvertFilter;
import org.galmerix.lib.filter.gpu.basic.LomoFilter;
import org.galmerix.lib.filter.gpu.basic.MonochromeFilter;
import org.galmerix.lib.filter.gpu.basic.OpacityFilter;
import org.galmerix.lib.filter.gpu.basic.PassthroughFilter;
import org.galmerix.lib.filter.gpu.basic.PixelationFilter;
import org.galmerix.lib.filter.gpu.basic.PosterizeFilter;
import org.galmerix.lib.filter.gpu.basic.SepiaFilter;
import org.galmerix.lib.filter.gpu.basic.SobelEdgeFilter;
import org.galmerix.lib.filter.gpu.basic.TextureFilter;
import org.galmerix.lib.filter.gpu.basic.ToneCurveFilter;
import org.galmerix.lib.filter.gpu.blend.BlendAddFilter;
import org.galmerix.lib.filter.gpu.blend.BlendChromaKeyFilter;
import org.galmerix.lib.filter.gpu.blend.BlendColorBurnFilter;
import org.galmerix.lib.filter.gpu.blend.BlendColorDodgeFilter;
import org.galmerix.lib.filter.gpu.blend.BlendColorFilter;
import org.galmerix.lib.filter.gpu.blend.BlendDarkenFilter;
import org.galmerix.lib.filter.gpu.blend.BlendDifferenceFilter;
import org.galmerix.lib.filter.gpu.blend.BlendDissolveFilter;
import org.galmerix.lib.filter.gpu.blend.BlendDivideFilter;
import org.galmerix.lib.filter.gpu.blend.BlendExclusionFilter;
import org.galmerix.lib.filter.gpu.blend.BlendHardLightFilter;
import org.galmerix.lib.filter.gpu.blend.BlendHueFilter;
import org.galmerix.lib.filter.gpu.blend.BlendLightenFilter;
import org.galmerix.lib.filter.gpu.blend.BlendLinearBurnFilter;
import org.galmerix.lib.filter.gpu.blend.BlendLuminosityFilter;
import org.galmerix.lib.filter.gpu.blend.BlendMultiplyFilter;
import org.galmerix.lib.filter.gpu.blend.BlendNormalFilter;
import org.galmerix.lib.filter.gpu.blend.BlendOverlayFilter;
import org.galmerix.lib.filter.gpu.blend.BlendSaturationFilter;
import org.galmerix.lib.filter.gpu.blend.BlendScreenFilter;
import org.galmerix.lib.filter.gpu.blend.BlendSoftLightFilter;
import org.galmerix.lib.filter.gpu.blend.BlendSourceOverFilter;
import org.galmerix.lib.filter.gpu.blend.BlendSubtractFilter;
import org.galmerix.lib.filter.gpu.blend.MapBlendFilter;
import org.galmerix.lib.filter.gpu.blend.MaskBlendFilter;
import org.galmerix.lib.filter.gpu.convert.FilterValueConverter;
import org.galmerix.lib.filter.gpu.fade.BeautifullyFadeFilter;
import org.galmerix.lib.filter.gpu.fade.CoolHazeFadeFilter;
import org.galmerix.lib.filter.gpu.father.FilterGroup;
import org.galmerix.lib.filter.gpu.father.GPUImageFilter;
import org.galmerix.lib.filter.gpu.film.BVolFilmFilter;
import org.galmerix.lib.filter.gpu.film.CarinaFilmFilter;
import org.galmerix.lib.filter.gpu.film.ClassicBlueFilmFilter;
import org.galmerix.lib.filter.gpu.film.CoolBreezeFilmFilter;
import org.galmerix.lib.filter.gpu.film.CoolerFilmFilter;
import org.galmerix.lib.filter.gpu.film.Cp12FilmFilter;
import org.galmerix.lib.filter.gpu.film.EighteenFilmFilter;
import org.galmerix.lib.filter.gpu.film.FreeSpiritFilmFilter;
import org.galmerix.lib.filter.gpu.film.NightFateFilmFilter;
import org.galmerix.lib.filter.gpu.film.PaprikaFilmFilter;
import org.galmerix.lib.filter.gpu.film.Premium31FilmFilter;
import org.galmerix.lib.filter.gpu.film.RendezvousFilmFilter;
import org.galmerix.lib.filter.gpu.food.AdjustToneCoolShadowsFilter;
import org.galmerix.lib.filter.gpu.food.CaliFoodFilter;
import org.galmerix.lib.filter.gpu.food.IceFoodFilter;
import org.galmerix.lib.filter.gpu.mask.FlashBackMaskFilter;
import org.galmerix.lib.filter.gpu.retro.ChestnutBrownFilter;
import org.galmerix.lib.filter.gpu.retro.DelicateBrownFilter;
import org.galmerix.lib.filter.gpu.retro.PremiumRetroFilter;
import org.galmerix.lib.filter.gpu.retro.Retro17Filter;
import org.galmerix.lib.filter.gpu.retro.RetroCVol8Filter;
import org.galmerix.lib.filter.gpu.retro.VintageRetroFilter;
import org.galmerix.lib.filter.gpu.scene.LowSaturationFilter;
import org.galmerix.lib.filter.gpu.scene.SceneFireworkFilter;
import org.galmerix.lib.filter.gpu.season.AutumnGentleFilter;
import org.galmerix.lib.filter.gpu.season.AutumnPremiumFilter;
import org.galmerix.lib.filter.gpu.season.IcedWinterFilter;
import org.galmerix.lib.filter.gpu.season.SpringBlossomFilter;
import org.galmerix.lib.filter.gpu.season.SpringGloriousFilter;
import org.galmerix.lib.filter.gpu.season.SpringLightFilter;
import org.galmerix.lib.filter.gpu.season.SummerDayFilter;
import org.galmerix.lib.filter.gpu.season.SummerIndianFilter;
import org.galmerix.lib.filter.gpu.season.WinterSnappyFilter;
import org.galmerix.lib.filter.gpu.season.WinterSoftBrownFilter;
import org.galmerix.lib.filter.gpu.shift.ColorShiftFilter;
import org.galmerix.lib.filter.gpu.shift.HaloFilter;
import org.galmerix.lib.filter.gpu.sweet.RomanceFilter;
import org.galmerix.lib.filter.gpu.sweet.RustyTintFilter;
import org.galmerix.lib.filter.gpu.sweet.SoCoolFilter;
import org.galmerix.lib.filter.gpu.sweet.SweetPremiumFilter;
import org.galmerix.lib.filter.gpu.vignette.GrainFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteBrightnessFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteColorInvertFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteContrastFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteExposureFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteGammaFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteGaussianFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteGrayscaleFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteHueFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteLutFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteMapFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteSharpnessFilter;
import org.galmerix.lib.filter.gpu.vignette.VignetteToneCurveFilter;

/**
 * Has no fields and is not instantiated in this method; all behaviour sits in the static
 * createFilter, whose working values are local to each call, so calls share no state held by this
 * class.
 */
public class FilterCatalog {
	/**
	 * Returns a new filter graph for filterType, reading asset files through context only in the
	 * cases that need them. The result is either a single filter or a FilterGroup wrapping the
	 * list built in that case, depending on the case, so callers must not assume it is a group. A
	 * null filterType fails at the switch with NullPointerException, as any Java switch over an
	 * enum does. An enum constant with no case reaches default and throws IllegalStateException.
	 * DAT_LOMO is the only branch that catches an IOException itself.
	 */
	public static GPUImageFilter createFilter(Context context, GPUFilterType filterType) {
		// Stays null only until the selected case assigns it. The branches store here either a
		// filter returned straight from a constructor or loader, or a new FilterGroup, and the
		// method returns this value unchanged after the switch.
		GPUImageFilter filter = null;
		// Shared focus point for the vignette-style filters. It starts at (0.5, 0.5) on each call.
		// Cases such as AMARO, MAYFAIR or BWRetro move it before use, and any case that does not
		// touch it passes (0.5, 0.5). Filters within one case receive this same PointF object, so
		// a change made partway through a case is seen by every later constructor call in that
		// case.
		PointF pt = new PointF();
		pt.x = (float) 0.5;
		pt.y = (float) 0.5;
		// Per-call shadow, mid and highlight offsets handed to ColorShiftFilter, three entries
		// each, all 0.0f at the start of a call. Cases write only the entries they need, so an
		// entry that is never written stays 0. Cases that build several ColorShiftFilter objects
		// keep reusing these same three arrays, and a value written for an earlier stage is still
		// there for the next one unless it is overwritten.
		float[] shadowTranslation = new float[] {0.0f, 0.0f, 0.0f};
		float[] midTranslation = new float[] {0.0f, 0.0f, 0.0f};
		float[] highlightTranslation = new float[]{0.0f, 0.0f, 0.0f};
		// Stages for the cases that end in a FilterGroup. It is only appended to, so its order is
		// exactly the order of the add calls in the chosen case. Cases that return a single filter
		// leave it empty and never use it.
		List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
		switch (filterType) {
		// Wraps one TextureFilter, loaded with the path-first overload from a jpg under
		// filter/test, in a one-member FilterGroup.
		case TEST: {
			filters.add(FilterAssetLoader.load(context, "filter/test/Fotor_yj.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		// Returns a PassthroughFilter built with no arguments; this branch never touches context,
		// so it needs no asset files.
		case NOFILTER: {
			filter = new PassthroughFilter();
			break;
		}
		// F1 to F50 each load one .acv path through the two-argument loader and return that filter
		// directly, with no FilterGroup. The file number equals the case number, so F1 reads
		// filter/a1.acv and F50 reads filter/a50.acv.
		case F1: {
			filter = FilterAssetLoader.load(context, "filter/a1.acv");
			break;
		}
		case F2: {
			filter = FilterAssetLoader.load(context, "filter/a2.acv");
			break;
		}
		case F3: {
			filter = FilterAssetLoader.load(context, "filter/a3.acv");
			break;
		}
		case F4: {
			filter = FilterAssetLoader.load(context, "filter/a4.acv");
			break;
		}
		case F5: {
			filter = FilterAssetLoader.load(context, "filter/a5.acv");
			break;
		}
		case F6: {
			filter = FilterAssetLoader.load(context, "filter/a6.acv");
			break;
		}
		case F7: {
			filter = FilterAssetLoader.load(context, "filter/a7.acv");
			break;
		}
		case F8: {
			filter = FilterAssetLoader.load(context, "filter/a8.acv");
			break;
		}
		case F9: {
			filter = FilterAssetLoader.load(context, "filter/a9.acv");
			break;
		}
		case F10: {
			filter = FilterAssetLoader.load(context, "filter/a10.acv");
			break;
		}
		case F11: {
			filter = FilterAssetLoader.load(context, "filter/a11.acv");
			break;
		}
		case F12: {
			filter = FilterAssetLoader.load(context, "filter/a12.acv");
			break;
		}
		case F13: {
			filter = FilterAssetLoader.load(context, "filter/a13.acv");
			break;
		}
		case F14: {
			filter = FilterAssetLoader.load(context, "filter/a14.acv");
			break;
		}
		case F15: {
			filter = FilterAssetLoader.load(context, "filter/a15.acv");
			break;
		}
		case F16: {
			filter = FilterAssetLoader.load(context, "filter/a16.acv");
			break;
		}
		case F17: {
			filter = FilterAssetLoader.load(context, "filter/a17.acv");
			break;
		}
		case F18: {
			filter = FilterAssetLoader.load(context, "filter/a18.acv");
			break;
		}
		case F19: {
			filter = FilterAssetLoader.load(context, "filter/a19.acv");
			break;
		}
		case F20: {
			filter = FilterAssetLoader.load(context, "filter/a20.acv");
			break;
		}
		case F21: {
			filter = FilterAssetLoader.load(context, "filter/a21.acv");
			break;
		}
		case F22: {
			filter = FilterAssetLoader.load(context, "filter/a22.acv");
			break;
		}
		case F23: {
			filter = FilterAssetLoader.load(context, "filter/a23.acv");
			break;
		}
		case F24: {
			filter = FilterAssetLoader.load(context, "filter/a24.acv");
			break;
		}
		case F25: {
			filter = FilterAssetLoader.load(context, "filter/a25.acv");
			break;
		}
		case F26: {
			filter = FilterAssetLoader.load(context, "filter/a26.acv");
			break;
		}
		case F27: {
			filter = FilterAssetLoader.load(context, "filter/a27.acv");
			break;
		}
		case F28: {
			filter = FilterAssetLoader.load(context, "filter/a28.acv");
			break;
		}
		case F29: {
			filter = FilterAssetLoader.load(context, "filter/a29.acv");
			break;
		}
		case F30: {
			filter = FilterAssetLoader.load(context, "filter/a30.acv");
			break;
		}
		case F31: {
			filter = FilterAssetLoader.load(context, "filter/a31.acv");
			break;
		}
		case F32: {
			filter = FilterAssetLoader.load(context, "filter/a32.acv");
			break;
		}
		case F33: {
			filter = FilterAssetLoader.load(context, "filter/a33.acv");
			break;
		}
		case F34: {
			filter = FilterAssetLoader.load(context, "filter/a34.acv");
			break;
		}
		case F35: {
			filter = FilterAssetLoader.load(context, "filter/a35.acv");
			break;
		}
		case F36: {
			filter = FilterAssetLoader.load(context, "filter/a36.acv");
			break;
		}
		
		case F37: {
			filter = FilterAssetLoader.load(context, "filter/a37.acv");
			break;
		}
		case F38: {
			filter = FilterAssetLoader.load(context, "filter/a38.acv");
			break;
		}
		case F39: {
			filter = FilterAssetLoader.load(context, "filter/a39.acv");
			break;
		}
		case F40: {
			filter = FilterAssetLoader.load(context, "filter/a40.acv");
			break;
		}
		
		case F41: {
			filter = FilterAssetLoader.load(context, "filter/a41.acv");
			break;
		}
		case F42: {
			filter = FilterAssetLoader.load(context, "filter/a42.acv");
			break;
		}
		case F43: {
			filter = FilterAssetLoader.load(context, "filter/a43.acv");
			break;
		}
		case F44: {
			filter = FilterAssetLoader.load(context, "filter/a44.acv");
			break;
		}
		case F45: {
			filter = FilterAssetLoader.load(context, "filter/a45.acv");
			break;
		}
		case F46: {
			filter = FilterAssetLoader.load(context, "filter/a46.acv");
			break;
		}
		case F47: {
			filter = FilterAssetLoader.load(context, "filter/a47.acv");
			break;
		}
		case F48: {
			filter = FilterAssetLoader.load(context, "filter/a48.acv");
			break;
		}
		case F49: {
			filter = FilterAssetLoader.load(context, "filter/a49.acv");
			break;
		}
		case F50: {
			filter = FilterAssetLoader.load(context, "filter/a50.acv");
			break;
		}
		
		// F51 to F94 switch to loadDat and the d-series files. The file number is the case number
		// minus 50, so F51 reads filter/d1.dat, F60 reads filter/d10.dat and F94 reads
		// filter/d44.dat. As in the a-series, the loaded filter is returned without a group.
		case F51: {
			filter = FilterAssetLoader.loadDat(context, "filter/d1.dat");
			break;
		}
		case F52: {
			filter = FilterAssetLoader.loadDat(context, "filter/d2.dat");
			break;
		}
		case F53: {
			filter = FilterAssetLoader.loadDat(context, "filter/d3.dat");
			break;
		}
		case F54: {
			filter = FilterAssetLoader.loadDat(context, "filter/d4.dat");
			break;
		}
		case F55: {
			filter = FilterAssetLoader.loadDat(context, "filter/d5.dat");
			break;
		}
		case F56: {
			filter = FilterAssetLoader.loadDat(context, "filter/d6.dat");
			break;
		}
		case F57: {
			filter = FilterAssetLoader.loadDat(context, "filter/d7.dat");
			break;
		}
		case F58: {
			filter = FilterAssetLoader.loadDat(context, "filter/d8.dat");
			break;
		}
		case F59: {
			filter = FilterAssetLoader.loadDat(context, "filter/d9.dat");
			break;
		}
		case F60: {
			filter = FilterAssetLoader.loadDat(context, "filter/d10.dat");
			break;
		}
		case F61: {
			filter = FilterAssetLoader.loadDat(context, "filter/d11.dat");
			break;
		}
		case F62: {
			filter = FilterAssetLoader.loadDat(context, "filter/d12.dat");
			break;
		}
		case F63: {
			filter = FilterAssetLoader.loadDat(context, "filter/d13.dat");
			break;
		}
		case F64: {
			filter = FilterAssetLoader.loadDat(context, "filter/d14.dat");
			break;
		}
		
		case F65: {
			filter = FilterAssetLoader.loadDat(context, "filter/d15.dat");
			break;
		}
		case F66: {
			filter = FilterAssetLoader.loadDat(context, "filter/d16.dat");
			break;
		}
		case F67: {
			filter = FilterAssetLoader.loadDat(context, "filter/d17.dat");
			break;
		}
		case F68: {
			filter = FilterAssetLoader.loadDat(context, "filter/d18.dat");
			break;
		}
		case F69: {
			filter = FilterAssetLoader.loadDat(context, "filter/d19.dat");
			break;
		}
		case F70: {
			filter = FilterAssetLoader.loadDat(context, "filter/d20.dat");
			break;
		}
		case F71: {
			filter = FilterAssetLoader.loadDat(context, "filter/d21.dat");
			break;
		}
		case F72: {
			filter = FilterAssetLoader.loadDat(context, "filter/d22.dat");
			break;
		}
		case F73: {
			filter = FilterAssetLoader.loadDat(context, "filter/d23.dat");
			break;
		}
		case F74: {
			filter = FilterAssetLoader.loadDat(context, "filter/d24.dat");
			break;
		}
		
		case F75: {
			filter = FilterAssetLoader.loadDat(context, "filter/d25.dat");
			break;
		}
		case F76: {
			filter = FilterAssetLoader.loadDat(context, "filter/d26.dat");
			break;
		}
		case F77: {
			filter = FilterAssetLoader.loadDat(context, "filter/d27.dat");
			break;
		}
		case F78: {
			filter = FilterAssetLoader.loadDat(context, "filter/d28.dat");
			break;
		}
		case F79: {
			filter = FilterAssetLoader.loadDat(context, "filter/d29.dat");
			break;
		}
		case F80: {
			filter = FilterAssetLoader.loadDat(context, "filter/d30.dat");
			break;
		}
		case F81: {
			filter = FilterAssetLoader.loadDat(context, "filter/d31.dat");
			break;
		}
		case F82: {
			filter = FilterAssetLoader.loadDat(context, "filter/d32.dat");
			break;
		}
		case F83: {
			filter = FilterAssetLoader.loadDat(context, "filter/d33.dat");
			break;
		}
		case F84: {
			filter = FilterAssetLoader.loadDat(context, "filter/d34.dat");
			break;
		}
		
		case F85: {
			filter = FilterAssetLoader.loadDat(context, "filter/d35.dat");
			break;
		}
		case F86: {
			filter = FilterAssetLoader.loadDat(context, "filter/d36.dat");
			break;
		}
		case F87: {
			filter = FilterAssetLoader.loadDat(context, "filter/d37.dat");
			break;
		}
		case F88: {
			filter = FilterAssetLoader.loadDat(context, "filter/d38.dat");
			break;
		}
		case F89: {
			filter = FilterAssetLoader.loadDat(context, "filter/d39.dat");
			break;
		}
		case F90: {
			filter = FilterAssetLoader.loadDat(context, "filter/d40.dat");
			break;
		}
		case F91: {
			filter = FilterAssetLoader.loadDat(context, "filter/d41.dat");
			break;
		}
		case F92: {
			filter = FilterAssetLoader.loadDat(context, "filter/d42.dat");
			break;
		}
		case F93: {
			filter = FilterAssetLoader.loadDat(context, "filter/d43.dat");
			break;
		}
		case F94: {
			filter = FilterAssetLoader.loadDat(context, "filter/d44.dat");
			break;
		}
		
		// The OLD_ curve types load one .acv from filter/curves/acv but, unlike F1 to F50, put it
		// in a one-member FilterGroup, so the caller receives a group rather than the curve filter
		// itself.
		case OLD_T7AM: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/7AM.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_Y1974: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/1974.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_ABSINTH: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/Absinth.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_BUENOS_AIRES: {
			// The asset name contains a space. The path string has to match the asset file name
			// exactly, space included.
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/Buenos Aires.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_DENIM: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/Denim.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_ROYAL_BLUE: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/Royal Blue.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_SMOKY: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/Smoky.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_TOASTER: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/Toaster.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		// The bokeh types use the overload that takes the blend class before the path. OLD_BK1 to
		// OLD_BK7 pair their jpg with BlendScreenFilter, while OLD_BK8 uses BlendMultiplyFilter.
		case OLD_BK1: {
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/bokeh/bokeh1.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_BK2: {
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/bokeh/bokeh2.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_BK3: {
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/bokeh/bokeh3.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_BK4: {
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/bokeh/bokeh4.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_BK5: {
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/bokeh/bokeh5.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_BK6: {
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/bokeh/bokeh6.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_BK7: {
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/bokeh/bokeh7.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_BK8: {
			// The one bokeh type built with BlendMultiplyFilter instead of BlendScreenFilter; the
			// directory, naming and one-member group match the other OLD_BK cases.
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/bokeh/bokeh8.jpg"));
			filter = new FilterGroup(filters);
			break;
		}
		// Three stages in list order: SaturationFilter(0.0f), then paper.jpg through
		// BlendMultiplyFilter, then pencil.jpg through BlendScreenFilter. OLD_CLASSICSKETCH swaps
		// which texture takes which blend class and uses oldpaper.jpg, so the two presets differ
		// only in that pairing and in the paper file.
		case OLD_SKETCH: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/art/paper.jpg"));
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/art/pencil.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		// Same three-stage shape as OLD_SKETCH, but here pencil.jpg goes through
		// BlendMultiplyFilter and oldpaper.jpg through BlendScreenFilter.
		case OLD_CLASSICSKETCH: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/art/pencil.jpg"));
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/art/oldpaper.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		// Both textures use BlendScreenFilter here. pencil.jpg is added before colorpencil.jpg, so
		// the pencil screen blend comes first in the list.
		case OLD_COLORSKETCH: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/art/pencil.jpg"));
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/art/colorpencil.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		// No SaturationFilter stage, unlike the sketch cases. blot.jpg (screen) is added before
		// kraft.jpg (multiply).
		case OLD_KRAFT: {
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/art/blot.jpg"));
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/art/kraft.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		// Same screen-then-multiply pairing as OLD_KRAFT, with spot.jpg and oldpaper2.jpg, again
		// without a SaturationFilter stage.
		case OLD_OLDPHOTO: {
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/art/spot.jpg"));
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/art/oldpaper2.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		// Adds SaturationFilter(0.0f) ahead of a screen-then-multiply pair of textures. Among the
		// OLD_ presets that use this pairing, it is the only one that desaturates first.
		case OLD_OLDMOVIE: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, BlendScreenFilter.class, "filter/art/moviespot.jpg"));
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/art/oldmovie.jpg"));
			filter = new FilterGroup(filters);
			break;
		}

		// Each _SHOT type blends one png from filter/lens with BlendMultiplyFilter. They share the
		// overload and blend class and differ only in file; OLD_DENIM_SHOT and OLD_DENIM2_SHOT
		// read denim.png and denim02.png.
		case OLD_Y1974_SHOT: {
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/lens/1974.png"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_ABSINTH_SHOT: {
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/lens/absinth02.png"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_BUENOS_AIRES_SHOT: {
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/lens/buenos_aires.png"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_DENIM_SHOT: {
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/lens/denim.png"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_DENIM2_SHOT: {
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/lens/denim02.png"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_ROYAL_BLUE_SHOT: {
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/lens/royalblue.png"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_SMOKY_SHOT: {
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/lens/smoky.png"));
			filter = new FilterGroup(filters);
			break;
		}

		case OLD_TOASTER_SHOT: {
			filters.add(FilterAssetLoader.load(context, BlendMultiplyFilter.class, "filter/lens/toaster.png"));
			filter = new FilterGroup(filters);
			break;
		}
		// Most DAT_ types call the single-argument loadDat and return the result without a group.
		// DAT_ZIRAN, DAT_LOMO, DAT_HEIBAI and DAT_HUIYI instead wrap extra stages in a
		// FilterGroup.
		case DAT_BANBO: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/banbo.dat");
			break;
		}
		case DAT_BETTERSKIN: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/better_skin.dat");
			break;
		}
		case DAT_DEEPWHITE: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/deep_white.dat");
			break;
		}
		case DAT_HDR: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/HDR.dat");
			break;
		}
		case DAT_JDHDR: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/jingdianHDR.dat");
			break;
		}
		case DAT_NATURALWHITE: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/natural_white.dat");
			break;
		}
		case DAT_SKINSMOOTH: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/skin_smooth.dat");
			break;
		}
		case DAT_SUNNY: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/sunny.dat");
			break;
		}
		case DAT_SWEETY: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/sweety.dat");
			break;
		}
		
		// The loaded lookup data comes first, then a SoftLightFilter with the three explicit
		// values 0.002f, -0.2f and 0.8f. SOFTLIGHT uses the no-argument constructor instead.
		case DAT_ZIRAN: {
			filters.add(FilterAssetLoader.loadDat(context, "filter/Dat/zi_ran.dat"));
			filters.add(new SoftLightFilter(0.002f, -0.2f, 0.8f));
			filter = new FilterGroup(filters);
			break;
		}
		case DAT_LANDIAOPATH: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/lake_path.dat");
			break;
		}
		case DAT_LANDIAO: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/lan_diao.dat");
			break;
		}
		case DAT_XIAOZHEN: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/xiao_zhen.dat");
			break;
		}
		// Reads lomo_path.dat through loadDat. DAT_LOMO opens the same file itself and wraps it in
		// a VignetteLutFilter, so the two types share data but not the filter class.
		case DAT_LOMOPATH: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/lomo_path.dat");
			break;
		}
		case DAT_LOMO: {
			
			// First lookup stage, built at pt, which this case never moves, so it sits at (0.5,
			// 0.5) with 0.20f and 0.75f as its remaining arguments. The file is opened through
			// AssetManager directly rather than through FilterAssetLoader.
			VignetteLutFilter lutFilter = new VignetteLutFilter(pt, 0.20f, 0.75f);
			// AssetManager.open throws IOException when the asset cannot be opened. The catch only
			// prints the stack trace, so construction carries on: this filter is still added to
			// the group, and loadLut is never called for it when that happens.
			try {
				lutFilter.loadLut(context.getAssets().open("filter/Dat/lomo_path.dat"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The format and enabled flag are set after the load attempt. setEnabled(true) is
			// applied to this first lookup stage only; the second lookup stage receives setFormat
			// alone.
			lutFilter.setFormat("dat");
			lutFilter.setEnabled(true);
			filters.add(lutFilter);
			// A VignetteBrightnessFilter sits between the two lookup stages. It uses the same pt
			// object and the argument set (0.0f, -0.20f, 0.30f, 0.75f) that AMARO also passes.
			filters.add(new VignetteBrightnessFilter(pt, 0.0f, -0.20f, 0.30f, 0.75f));
			
			// Second lookup stage, read from lomo.dat. It shares pt with the first but is built
			// with 0.30f where the first used 0.20f, and its IOException handling matches the
			// first block.
			VignetteLutFilter lomoLutFilter = new VignetteLutFilter(pt, 0.30f, 0.75f);
			try {
				lomoLutFilter.loadLut(context.getAssets().open("filter/Dat/lomo.dat"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			lomoLutFilter.setFormat("dat");
			filters.add(lomoLutFilter);
			filter = new FilterGroup(filters);
			
			break;
		}
		// Unlike the sketch presets, SaturationFilter(0.0f) is placed after the loaded data here,
		// last in the list rather than first.
		case DAT_HEIBAI: {
			filters.add(FilterAssetLoader.loadDat(context, "filter/Dat/hei_bai.dat"));
			filters.add(new SaturationFilter(0.0f));
			filter = new FilterGroup(filters);
			break;
		}
		case DAT_WEIMEI: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/wei_mei.dat");
			break;
		}
		case DAT_SHENLAN: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/shen_lan.dat");
			break;
		}
		case DAT_QINGXIN: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/qing_xin.dat");
			break;
		}
		case DAT_FENNEN: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/fen_nen.dat");
			break;
		}
		case DAT_QIUSE: {
			filter = FilterAssetLoader.loadDat(context, "filter/Dat/qiu_se.dat");
			break;
		}
		// Four stages in list order: ContrastFilter(0.85f), SaturationFilter(0.75f), a
		// VignetteBrightnessFilter at the default pt with -0.10f and -0.30f, and the hui_yi data
		// last. Among the DAT_ cases, only this one puts fixed adjustments ahead of its loaded
		// data.
		case DAT_HUIYI: {
			filters.add(new ContrastFilter(0.85f));
			filters.add(new SaturationFilter(0.75f));
			filters.add(new VignetteBrightnessFilter(pt, -0.10f, -0.30f, 0.30f, 0.75f));
			filters.add(FilterAssetLoader.loadDat(context, "filter/Dat/hui_yi.dat"));
			filter = new FilterGroup(filters);
			break;
		}
		
		// Builds AbaoFilter from its no-argument constructor with no asset. ABAO uses a different
		// class, AbaoMaskFilter, fed with abao.png.
		case ABAO2: {
			filter = new AbaoFilter();
			break;
		}
		// Path-first overload with the class last. The result is returned without a group, whereas
		// RIXI puts the same filter class into a group with a brightness stage.
		case ABAO: {
			filter = FilterAssetLoader.load(context, "filter/Dat/abao.png", AbaoMaskFilter.class);
			break;
		}
		// AbaoMaskFilter loaded with rixi.png, followed by BrightnessFilter(-0.10f), in a
		// two-member group.
		case RIXI: {
			filters.add(FilterAssetLoader.load(context, "filter/Dat/rixi.png", AbaoMaskFilter.class));
			filters.add(new BrightnessFilter(-0.10f));
			filter = new FilterGroup(filters);
			break;
		}
		// Classic
		case AMARO: {
			// Moves pt to (0.55, 0.45) before any stage is built. The tone-curve, brightness and
			// map vignette stages all receive this same PointF. The loader overload used here
			// takes the path, the point, two floats and the class.
			pt.x = 0.55f;
			pt.y = 0.45f;
			filters.add(new ContrastFilter(1.10f));
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Gloss/map.png", pt, 0.20f, 0.75f, VignetteToneCurveFilter.class));
			filters.add(new VignetteBrightnessFilter(pt, 0.0f, -0.20f, 0.30f, 0.75f));
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Gloss/overlay_map.png", pt, 0.3f, 0.75f, VignetteMapFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		// The first two stages are textures that take no point, so pt is moved to (0.30, 0.48)
		// only afterwards. pt2 and pt3 are separate PointF objects, so each of the three
		// VignetteBrightnessFilter stages is handed its own point: (0.30, 0.48), (0.60, 0.55) and
		// (0.53, 0.99).
		case MAYFAIR: {
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Versa/colorGradient.png", TextureFilter.class));
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Versa/colorOverlay.png", MaskBlendFilter.class));
			pt.x = 0.30f;
			pt.y = 0.48f;
			filters.add(new VignetteBrightnessFilter(pt, 0.08f, 0.0f, 0.1f, 0.25f));
			PointF pt2 = new PointF();
			pt2.x = 0.60f;
			pt2.y = 0.55f;
			filters.add(new VignetteBrightnessFilter(pt2, 0.05f, 0.0f, 0.1f, 0.20f));
			PointF pt3 = new PointF();
			pt3.x = 0.53f;
			pt3.y = 0.99f;
			filters.add(new VignetteBrightnessFilter(pt3, 0.10f, 0.0f, 0.1f, 0.25f));
			filter = new FilterGroup(filters);
			break;
		}
		// Same shape as AMARO without the overlay map: contrast 1.10f, a tone-curve vignette and a
		// brightness vignette, all at (0.55, 0.45). The brightness vignette uses 0.05f and -0.27f,
		// against AMARO's 0.0f and -0.20f.
		case RISE: {
			pt.x = 0.55f;
			pt.y = 0.45f;
			filters.add(new ContrastFilter(1.10f));
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Listless/map.png", pt, 0.20f, 0.75f, VignetteToneCurveFilter.class));
			filters.add(new VignetteBrightnessFilter(pt, 0.05f, -0.27f, 0.30f, 0.75f));
			filter = new FilterGroup(filters);
			break;
		}
		// Moves pt to (0.60, 0.65). Only the final VignetteBrightnessFilter uses it, since the
		// texture stage is loaded without a point.
		case HUDSON: {
			pt.x = 0.60f;
			pt.y = 0.65f;
			filters.add(new ContrastFilter(1.10f));
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Icy/map.png", TextureFilter.class));
			filters.add(new VignetteBrightnessFilter(pt, 0.09f, -0.20f, 0.30f, 0.80f));
			filter = new FilterGroup(filters);
			break;
		}
		// A texture map, then gradient_map.png through MaskBlendFilter, then
		// BrightnessFilter(0.02f). No stage here takes pt.
		case VALENCIA: {
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Fade/map.png", TextureFilter.class));
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Fade/gradient_map.png", MaskBlendFilter.class));
			filters.add(new BrightnessFilter(0.02f));
			filter = new FilterGroup(filters);
			break;
		}

		// The vignette stage comes first and uses the untouched (0.5, 0.5) point. The texture is
		// read from filter/Film/Kuc100 although this type sits among the Classic-directory
		// presets, so that Film path has to exist in the assets.
		case XPRO2: {
			filters.add(new VignetteBrightnessFilter(pt, 0.10f, -0.25f, 0.30f, 0.75f));
			filters.add(FilterAssetLoader.load(context, "filter/Film/Kuc100/map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		// A soft-light mask blend, then a vignette at the default point with the same (0.10f,
		// -0.25f, 0.30f, 0.75f) arguments as XPRO2, then the Mild texture map last.
		case SIERRA: {
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Mild/soft_light.png", MaskBlendFilter.class));
			filters.add(new VignetteBrightnessFilter(pt, 0.10f, -0.25f, 0.30f, 0.75f));
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Mild/map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		// Contrast 1.10f and a brightness vignette at (0.55, 0.45), then SaturationFilter(0.0f),
		// then the willowMap texture. ASHBY repeats the same adjustment values with a different
		// point and map.
		case WILLOW: {
			pt.x = 0.55f;
			pt.y = 0.45f;
			filters.add(new ContrastFilter(1.10f));
			filters.add(new VignetteBrightnessFilter(pt, 0.18f, -0.20f, 0.20f, 0.75f));
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/Selium/willowMap.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		// A texture map, a brightness vignette and a sharpness vignette, both at the default point
		// and holding the same pt object, then vignette_map.png through MaskBlendFilter.
		case LOFI: {
			filters.add(FilterAssetLoader.load(context, "filter/Film/Agx100/map.png", TextureFilter.class));
			filters.add(new VignetteBrightnessFilter(pt, 0.06f, -0.20f, 0.20f, 0.75f));
			filters.add(new VignetteSharpnessFilter(pt, 0.30f, 0.0f, 0.30f, 0.75f));
			filters.add(FilterAssetLoader.load(context, "filter/Film/Agx100/vignette_map.png", MaskBlendFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		// Four Weson assets in a row, the first three as TextureFilter and map_2d.png as
		// MaskBlendFilter. A brightness vignette at the default point is the last stage.
		case EARLYBIRD: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/Weson/curves_map.png", TextureFilter.class));
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/Weson/overlay_map.png", TextureFilter.class));
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/Weson/blowout_map.png", TextureFilter.class));
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/Weson/map_2d.png", MaskBlendFilter.class));
			filters.add(new VignetteBrightnessFilter(pt, 0.12f, -0.30f, 0.20f, 0.75f));
			filter = new FilterGroup(filters);
			break;
		}
		// Brightness vignette first, then the Lethe texture map. The vignette arguments equal
		// EARLYBIRD's except -0.20f in place of -0.30f.
		case SUTRO: {
			filters.add(new VignetteBrightnessFilter(pt, 0.12f, -0.20f, 0.20f, 0.75f));
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/Lethe/map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		// The tone-curve vignette passes 0.30f as its first float, where AMARO and RISE pass
		// 0.20f. pt is left at (0.5, 0.5).
		case TOASTER: {
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Vigour/map.png", pt, 0.30f, 0.75f, VignetteToneCurveFilter.class));
			filters.add(new VignetteBrightnessFilter(pt, 0.16f, -0.20f, 0.20f, 0.75f));
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Vigour/color_shift_map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		// Three Drama textures, luma_map, blowout_map and map, in that order, then
		// SaturationFilter(0.60f). No point-based stage.
		case BRANNAN: {
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Drama/luma_map.png", TextureFilter.class));
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Drama/blowout_map.png", TextureFilter.class));
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Drama/map.png", TextureFilter.class));
			filters.add(new SaturationFilter(0.60f));
			filter = new FilterGroup(filters);
			break;
		}
		// A texture map, then SaturationFilter(0.0f). AUDREY builds exactly these two stages from
		// the same asset.
		case INKWELL: {
			filters.add(FilterAssetLoader.load(context, "filter/BW/Kopan/map.png", TextureFilter.class));
			filters.add(new SaturationFilter(0.0f));
			filter = new FilterGroup(filters);
			break;
		}
		// WALDEN, HEFE, NASHVILLE, Y1977 and KELVIN each wrap one texture map in a one-member
		// group; only the asset directory changes.
		case WALDEN: {
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Pale/map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case HEFE: {
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Passion/map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case NASHVILLE: {
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Pizazz/map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case Y1977: {
			filters.add(FilterAssetLoader.load(context, "filter/Era/1977/map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case KELVIN: {
			filters.add(FilterAssetLoader.load(context, "filter/Classic/Alone/map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		// Saturation 0.7f, contrast 1.1f and a brightness vignette at the default point, then the
		// Era/1970 map. Y1980 loads the same map.png on its own, so the two types differ only by
		// these three stages.
		case Y1970: {
			filters.add(new SaturationFilter(0.7f));
			filters.add(new ContrastFilter(1.1f));
			filters.add(new VignetteBrightnessFilter(pt, 0.18f, -0.20f, 0.20f, 0.75f));
			filters.add(FilterAssetLoader.load(context, "filter/Era/1970/map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		// Reads the curve file Era/1974/1974.acv through the two-argument loader and wraps it in a
		// one-member group.
		case Y1975: {
			filters.add(FilterAssetLoader.load(context, "filter/Era/1974/1974.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case Y1980: {
			filters.add(FilterAssetLoader.load(context, "filter/Era/1970/map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		// SaturationFilter(0.0f) and ExposureFilter(-0.5f) are added before pt moves, since
		// neither takes a point. pt then becomes (0.35, 0.35) for the exposure, contrast and
		// sharpness vignettes. VIVIEN repeats these five stages with identical values and differs
		// only in the final .acv.
		case BWRetro: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(new ExposureFilter(-0.5f));
			pt.x = 0.35f;
			pt.y = 0.35f;

			filters.add(new VignetteExposureFilter(pt, 0.2f, -0.5f, 0.4f, 0.85f));
			filters.add(new VignetteContrastFilter(pt, 0.7f, 1.2f, 0.2f, 0.75f));
			filters.add(new VignetteSharpnessFilter(pt, 0.18f, -0.45f, 0.2f, 0.75f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/BWRetro/BWRetro.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case ASHBY: {
			pt.x = 0.35f;
			pt.y = 0.35f;
			filters.add(new ContrastFilter(1.1f));
			filters.add(new VignetteBrightnessFilter(pt, 0.18f, -0.20f, 0.20f, 0.75f));
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/ashby/tonemap.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		// BROOKLYN and HELENA are the BW-directory types without a SaturationFilter stage. The
		// others in this block put SaturationFilter(0.0f) before their map, and CLARENDON puts it
		// after its vignettes.
		case BROOKLYN: {
			filters.add(FilterAssetLoader.load(context, "filter/BW/brooklyn/curves.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case CHARMES: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/charmes/map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		// Mirrors MAYFAIR's three brightness vignettes, with the same four float arguments each,
		// at different points: (0.30, 0.18), (0.45, 0.55) and (0.83, 0.99). Separate PointF
		// objects keep the three points apart. Desaturation and the Glacial1 map follow.
		case CLARENDON: {
			pt.x = 0.30f;
			pt.y = 0.18f;
			filters.add(new VignetteBrightnessFilter(pt, 0.08f, 0.0f, 0.1f, 0.25f));
			PointF pt2 = new PointF();
			pt2.x = 0.45f;
			pt2.y = 0.55f;
			filters.add(new VignetteBrightnessFilter(pt2, 0.05f, 0.0f, 0.1f, 0.20f));
			PointF pt3 = new PointF();
			pt3.x = 0.83f;
			pt3.y = 0.99f;
			filters.add(new VignetteBrightnessFilter(pt3, 0.10f, 0.0f, 0.1f, 0.25f));
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/clarendon/Glacial1.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case DOGPATCH: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/dogpatch/curves1.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case GINGHAM: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/gingham/curves1.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case GINZA: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/ginza/curves1.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case HELENA: {
			filters.add(FilterAssetLoader.load(context, "filter/BW/helena/epic_1.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case MAVEN: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/maven/Lansdowne1.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case MOON: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/moon/curves1.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SKYLINE: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/skyline/curves.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case STINSON: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/stinson/curves.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VESPER: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/BW/vesper/map.png", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		// VSCO1 to VSCO18 each load one jpg from filter/Vintage/AS as a TextureFilter. VSCO4,
		// VSCO5 and VSCO18 add SaturationFilter(0.0f) in front of it.
		case VSCO1: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/A4.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO2: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/A5.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO3: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/A6.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO4: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/B1.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO5: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/B5.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO6: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/C1.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO7: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/F2.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO8: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/G3.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO9: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/HB1.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO10: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/HB2.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO11: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/M3.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO12: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/M5.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO13: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/P5.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO14: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/SE1.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO15: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/SE2.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO16: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/SE3.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO17: {
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/T1.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case VSCO18: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(FilterAssetLoader.load(context, "filter/Vintage/AS/X1.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		// The plain adjustment types from here on mostly return one filter from its no-argument
		// constructor. The starting parameter values therefore come from each class, not from this
		// method.
		case SOFTLIGHT: {
			filter = new SoftLightFilter();
			break;
		}

		case GSBLUR: {
			filter = new GaussianBlurFilter();
			break;
		}

		case CONTRAST: {
			filter = new ContrastFilter();
			break;
		}
		case GAMMA: {
			filter = new GammaFilter();
			break;
		}
		case BRIGHTNESS: {
			filter = new BrightnessFilter();
			break;
		}
		case SHARPEN: {
			filter = new SharpenFilter();
			break;
		}
		case SATURATION: {
			filter = new SaturationFilter();
			break;
		}
		case EXPOSURE: {
			filter = new ExposureFilter();
			break;
		}
		case WHITE_BALANCE: {
			filter = new WhiteBalanceFilter();
			break;
		}
		// Gets its own literal three-zero array rather than one of the shared translation arrays,
		// plus the default pt and 0.30f, 0.75f.
		case VIGNETTE: {
			filter = new VignetteFilter(new float[] { 0.0f, 0.0f, 0.0f }, pt, 0.30f, 0.75f);
			break;
		}
		// Class-only overload: no map path is passed in this branch.
		case TONE_CURVE_MAP: {
			filter = FilterAssetLoader.load(context, TextureFilter.class);
			break;
		}
		case MAPSELFBLEND: {
			filter = new MaskBlendFilter();
			break;
		}
		case MAPBLEND: {
			filter = new MapBlendFilter();
			break;
		}
		case INVERT:
			filter = new InvertFilter();
			break;
		case PIXELATION:
			filter = new PixelationFilter();
			break;
		case HUE:
			filter = new HueFilter();
			break;
		case SEPIA:
			filter = new SepiaFilter();
			break;
		case SOBEL_EDGE_DETECTION:
			filter = new SobelEdgeFilter();
			break;
		// The kernel read row by row has -1, -2, -1 in the left column, zeros in the middle column
		// and 1, 2, 1 in the right column. The nine weights sum to 0 (-1+0+1-2+0+2-1+0+1), so a
		// plain weighted sum over a uniform area gives 0. The cast is needed because filter is
		// declared as GPUImageFilter.
		case THREE_X_THREE_CONVOLUTION:
			filter = new Convolution3x3Filter();
			((Convolution3x3Filter) filter)
					.setKernel(new float[] { -1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f });
			break;
		case EMBOSS:
			filter = new EmbossFilter();
			break;
		case POSTERIZE:
			filter = new PosterizeFilter();
			break;
		case COM_FILTER_GROUP:
			// Uses its own list instead of filters, declared without a block, so its scope runs to
			// the end of the switch body. Five identical GaussianBlurFilter stages each take
			// 0.001953125f, which is exactly 1/512.
			List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();
			filterList.add(new GaussianBlurFilter(0.001953125f));
			filterList.add(new GaussianBlurFilter(0.001953125f));
			filterList.add(new GaussianBlurFilter(0.001953125f));
			filterList.add(new GaussianBlurFilter(0.001953125f));
			filterList.add(new GaussianBlurFilter(0.001953125f));
			filter = new FilterGroup(filterList);
			break;
		// Explicit start values: HighlightShadowFilter(0.0f, 1.0f), MonochromeFilter with 1.0f and
		// a four-element float array, OpacityFilter(1.0f) and RgbFilter with 1.0f for each of its
		// three factors.
		case HIGHLIGHT_SHADOW:
			filter = new HighlightShadowFilter(0.0f, 1.0f);
			break;
		case MONOCHROME:
			filter = new MonochromeFilter(1.0f, new float[] { 0.6f, 0.45f, 0.3f, 1.0f });
			break;
		case OPACITY:
			filter = new OpacityFilter(1.0f);
			break;
		case RGB:
			filter = new RgbFilter(1.0f, 1.0f, 1.0f);
			break;
		case TONE_CURVE:
			filter = new ToneCurveFilter();
			break;
		// The VIGNETTE_ types use the default pt (0.5, 0.5). Most pass 0.20f and 0.75f as their
		// last two floats; VIGNETTE_HUE passes 0.30f instead.
		case VIGNETTE_BRIGHTNESS:
			filter = new VignetteBrightnessFilter(pt, 0.12f, -0.30f, 0.20f, 0.75f);
			break;
		case VIGNETTE_COLORINVERT:
			filter = new VignetteColorInvertFilter(pt, 0.0f, 1.0f, 0.20f, 0.75f);
			break;
		case VIGNETTE_CONTRAST:
			filter = new VignetteContrastFilter(pt, 0.9f, 1.5f, 0.20f, 0.75f);
			break;
		case VIGNETTE_EXPOSURE:
			filter = new VignetteExposureFilter(pt, 0.2f, -0.5f, 0.20f, 0.75f);
			break;
		case VIGNETTE_GAMMA:
			filter = new VignetteGammaFilter(pt, 0.9f, 1.5f, 0.20f, 0.75f);
			break;
		case VIGNETTE_GSBLUR:
			// The second float, 0.0026041667f, is 1/384 rounded to float; the first is 0.0f.
			filter = new VignetteGaussianFilter(pt, 0.0f, 0.0026041667f, 0.20f, 0.75f);
			break;
		case VIGNETTE_GRAYSCALE:
			filter = new VignetteGrayscaleFilter(pt, 1.2f, 0.0f, 0.20f, 0.75f);
			break;
		case VIGNETTE_HUE:
			filter = new VignetteHueFilter(pt, 0.0f, 60.0f, 0.30f, 0.75f);
			break;
		case VIGNETTE_MAPSELFBLEND:
			filter = FilterAssetLoader.load(context, "", pt, 0.20f, 0.75f, VignetteMapFilter.class);
			break;
		case VIGNETTE_SHARPNESS:
			filter = new VignetteSharpnessFilter(pt, 0.3f, -0.7f, 0.20f, 0.75f);
			break;
		case VIGNETTE_TONECURVEMAP:
			filter = FilterAssetLoader.load(context, "", pt, 0.20f, 0.75f, VignetteToneCurveFilter.class);
			break;
		// The BLEND_ types all go through the class-only loader overload, so no texture path or
		// int value is passed in these branches.
		case BLEND_DIFFERENCE:
			filter = FilterAssetLoader.load(context, BlendDifferenceFilter.class);
			break;
		case BLEND_SOURCE_OVER:
			filter = FilterAssetLoader.load(context, BlendSourceOverFilter.class);
			break;
		case BLEND_COLOR_BURN:
			filter = FilterAssetLoader.load(context, BlendColorBurnFilter.class);
			break;
		case BLEND_COLOR_DODGE:
			filter = FilterAssetLoader.load(context, BlendColorDodgeFilter.class);
			break;
		case BLEND_DARKEN:
			filter = FilterAssetLoader.load(context, BlendDarkenFilter.class);
			break;
		case BLEND_DISSOLVE:
			filter = FilterAssetLoader.load(context, BlendDissolveFilter.class);
			break;
		case BLEND_EXCLUSION:
			filter = FilterAssetLoader.load(context, BlendExclusionFilter.class);
			break;
		case BLEND_HARD_LIGHT:
			filter = FilterAssetLoader.load(context, BlendHardLightFilter.class);
			break;
		case BLEND_LIGHTEN:
			filter = FilterAssetLoader.load(context, BlendLightenFilter.class);
			break;
		case BLEND_ADD:
			filter = FilterAssetLoader.load(context, BlendAddFilter.class);
			break;
		case BLEND_DIVIDE:
			filter = FilterAssetLoader.load(context, BlendDivideFilter.class);
			break;
		case BLEND_MULTIPLY:
			filter = FilterAssetLoader.load(context, BlendMultiplyFilter.class);
			break;
		case BLEND_OVERLAY:
			filter = FilterAssetLoader.load(context, BlendOverlayFilter.class);
			break;
		case BLEND_SCREEN:
			filter = FilterAssetLoader.load(context, BlendScreenFilter.class);
			break;
		case BLEND_COLOR:
			filter = FilterAssetLoader.load(context, BlendColorFilter.class);
			break;
		case BLEND_HUE:
			filter = FilterAssetLoader.load(context, BlendHueFilter.class);
			break;
		case BLEND_SATURATION:
			filter = FilterAssetLoader.load(context, BlendSaturationFilter.class);
			break;
		case BLEND_LUMINOSITY:
			filter = FilterAssetLoader.load(context, BlendLuminosityFilter.class);
			break;
		case BLEND_LINEAR_BURN:
			filter = FilterAssetLoader.load(context, BlendLinearBurnFilter.class);
			break;
		case BLEND_SOFT_LIGHT:
			filter = FilterAssetLoader.load(context, BlendSoftLightFilter.class);
			break;
		case BLEND_SUBTRACT:
			filter = FilterAssetLoader.load(context, BlendSubtractFilter.class);
			break;
		case BLEND_CHROMA_KEY:
			filter = FilterAssetLoader.load(context, BlendChromaKeyFilter.class);
			break;
		case BLEND_NORMAL:
			filter = FilterAssetLoader.load(context, BlendNormalFilter.class);
			break;
		// Scene presets built from fixed stages in one order: brightness, saturation, contrast,
		// sharpen, white balance, then HighlightShadowFilter and GrainFilter. SCENE_SN and
		// SCENE_NG stop after HighlightShadowFilter, and SCENE_RL, SCENE_SGD and SCENE_FJ stop
		// after white balance.
		case SCENE_MS:
			filters.add(new BrightnessFilter(0.05f));
			filters.add(new SaturationFilter(1.1582757f));
			filters.add(new ContrastFilter(1.4586205f));
			filters.add(new SharpenFilter(0.4229886f));
			filters.add(new WhiteBalanceFilter(5270.1147f));
			filters.add(new HighlightShadowFilter(0.37659633f, 0.6542146f));
			filters.add(new GrainFilter(1.0161124f));
			filter = new FilterGroup(filters);
			break;
		case SCENE_SN:
			filters.add(new BrightnessFilter(0.059866f));
			filters.add(new SaturationFilter(1.1310344f));
			filters.add(new ContrastFilter(1.1677182f));
			filters.add(new SharpenFilter(0.5f));
			filters.add(new WhiteBalanceFilter(6504.31f));
			filters.add(new HighlightShadowFilter(0.2095685f, 0.8061302f));
			filter = new FilterGroup(filters);
			break;
		case SCENE_NG:
			filters.add(new BrightnessFilter(0.1591954f));
			filters.add(new SaturationFilter(1.379885f));
			filters.add(new ContrastFilter(1.265517f));
			filters.add(new SharpenFilter(0.5287356f));
			filters.add(new WhiteBalanceFilter(5133.6206f));
			filters.add(new HighlightShadowFilter(0.26747108f, 0.6436780f));
			filter = new FilterGroup(filters);
			break;
		case SCENE_RL:
			filters.add(new BrightnessFilter(0.065517400f));
			filters.add(new SaturationFilter(1.7224138f));
			filters.add(new ContrastFilter(1.2310346f));
			filters.add(new SharpenFilter(0.2804598f));
			filters.add(new WhiteBalanceFilter(6778.736f));
			filter = new FilterGroup(filters);
			break;
		case SCENE_SGD:
			filters.add(new BrightnessFilter(0.0201150f));
			filters.add(new SaturationFilter(1.2752872f));
			filters.add(new ContrastFilter(1.1448278f));
			filters.add(new SharpenFilter(0.5632186f));
			filters.add(new WhiteBalanceFilter(5321.839f));
			filter = new FilterGroup(filters);
			break;
		// Written as fractions that Java evaluates as float constants: 66/1000 = 0.066, 141/100 =
		// 1.41, 123/100 = 1.23 and 28/100 = 0.28. White balance is the whole number 4500.0f.
		case SCENE_FJ:
			filters.add(new BrightnessFilter(66.0f / 1000.0f));
			filters.add(new SaturationFilter(141.0f / 100.0f));
			filters.add(new ContrastFilter(123.0f / 100.0f));
			filters.add(new SharpenFilter(28.0f / 100.0f));
			filters.add(new WhiteBalanceFilter(4500.0f));
			filter = new FilterGroup(filters);
			break;
		// The LEMO_ presets share one seven-stage order: brightness, saturation, contrast,
		// sharpen, white balance, GrainFilter and a final RgbFilter taking three factors. Only the
		// numbers change between types, and LEMO_PB2 is the one with a negative brightness,
		// -0.034483f.
		case LEMO_JD:
			filters.add(new BrightnessFilter(0.06752875f));
			filters.add(new SaturationFilter(1.547414f));
			filters.add(new ContrastFilter(1.2873555f));
			filters.add(new SharpenFilter(0.48850575f));
			filters.add(new WhiteBalanceFilter(5639.368f));
			filters.add(new GrainFilter(0.9181035f));
			filters.add(new RgbFilter(1.0948275f, 1.19540230f, 0.98563224f));
			filter = new FilterGroup(filters);
			break;
		case LEMO_PY:
			filters.add(new BrightnessFilter(0.0890805f));
			filters.add(new SaturationFilter(1.1163793f));
			filters.add(new ContrastFilter(1.2270114f));
			filters.add(new SharpenFilter(0.534483f));
			filters.add(new WhiteBalanceFilter(7467.6724f));
			filters.add(new GrainFilter(1.3275863f));
			filters.add(new RgbFilter(1.166666500000000000f, 1.07902320f, 0.7557467f));
			filter = new FilterGroup(filters);
			break;
		case LEMO_PR:
			filters.add(new BrightnessFilter(0.102011750f));
			filters.add(new SaturationFilter(1.2844827f));
			filters.add(new ContrastFilter(1.2356323f));
			filters.add(new SharpenFilter(0.51149450f));
			filters.add(new WhiteBalanceFilter(6734.9136f));
			filters.add(new GrainFilter(1.32650850f));
			filters.add(new RgbFilter(1.2715517f, 1.04885050f, 1.02729880f));
			filter = new FilterGroup(filters);
			break;
		case LEMO_PB:
			filters.add(new BrightnessFilter(0.04166650f));
			filters.add(new SaturationFilter(1.0862070f));
			filters.add(new ContrastFilter(0.98850600f));
			filters.add(new SharpenFilter(0.379310250f));
			filters.add(new WhiteBalanceFilter(4400.143600f));
			filters.add(new GrainFilter(1.3394397f));
			filters.add(new RgbFilter(1.01149430f, 1.01005740f, 1.08477020f));
			filter = new FilterGroup(filters);
			break;
		case LEMO_PO:
			filters.add(new BrightnessFilter(0.0689660000f));
			filters.add(new SaturationFilter(0.8103450000f));
			filters.add(new ContrastFilter(1.1609200000f));
			filters.add(new SharpenFilter(0.34482800000f));
			filters.add(new WhiteBalanceFilter(6522.98830000f));
			filters.add(new GrainFilter(1.11206900000f));
			filters.add(new RgbFilter(1.3160920000f, 1.08620700000000f, 0.8678160000f));
			filter = new FilterGroup(filters);
			break;
		// JDR, JDY and JDB share their brightness, saturation, contrast, sharpen and grain values.
		// They differ only in white balance (5316.092f, 7025.8623f, 4511.494f) and in the
		// RgbFilter factors.
		case LEMO_JDR:
			filters.add(new BrightnessFilter(0.0747130000f));
			filters.add(new SaturationFilter(0.8563220f));
			filters.add(new ContrastFilter(1.2183910f));
			filters.add(new SharpenFilter(0.45977000000f));
			filters.add(new WhiteBalanceFilter(5316.09200f));
			filters.add(new GrainFilter(0.86637900000f));
			filters.add(new RgbFilter(1.5172410f, 0.971264000000f, 0.977012000f));
			filter = new FilterGroup(filters);
			break;
		case LEMO_JDY:
			filters.add(new BrightnessFilter(0.0747130000f));
			filters.add(new SaturationFilter(0.85632200f));
			filters.add(new ContrastFilter(1.2183910f));
			filters.add(new SharpenFilter(0.45977000f));
			filters.add(new WhiteBalanceFilter(7025.86230f));
			filters.add(new GrainFilter(0.86637900f));
			filters.add(new RgbFilter(1.4310340f, 1.14367800f, 0.735632000f));
			filter = new FilterGroup(filters);
			break;
		case LEMO_JDB:
			filters.add(new BrightnessFilter(0.0747130000f));
			filters.add(new SaturationFilter(0.85632200f));
			filters.add(new ContrastFilter(1.2183910f));
			filters.add(new SharpenFilter(0.45977000f));
			filters.add(new WhiteBalanceFilter(4511.49400f));
			filters.add(new GrainFilter(0.86637900f));
			filters.add(new RgbFilter(1.1839080f, 1.11494300f, 1.649425f));
			filter = new FilterGroup(filters);
			break;
		case LEMO_PB2:
			filters.add(new BrightnessFilter(-0.0344830000f));
			filters.add(new SaturationFilter(1.04023f));
			filters.add(new ContrastFilter(0.9885060000f));
			filters.add(new SharpenFilter(0.275862000f));
			filters.add(new WhiteBalanceFilter(4267.24100f));
			filters.add(new GrainFilter(1.1206900000f));
			filters.add(new RgbFilter(1.1494250f, 1.04023000f, 0.718391000f));
			filter = new FilterGroup(filters);
			break;
			
		// The FILM_ types pass raw numbers through FilterValueConverter (toContrast, toSaturation,
		// toLevel) rather than giving the constructors final values, so these literals are
		// converter inputs. HueFilter, by contrast, receives its literal unchanged.
		case FILM_A4: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/filter_A4.acv"));
			filters.add(new ContrastFilter(FilterValueConverter.toContrast(30.0f)));
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-23.0f)));
			filters.add(new HueFilter(3.0f));
			filter = new FilterGroup(filters);
			break;
		}
		case FILM_A5: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/filter_A5.acv"));
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-30.0f)));
			filters.add(new HueFilter(-7.0f));
			filters.add(new ContrastFilter(FilterValueConverter.toContrast(100.0f)));
			filter = new FilterGroup(filters);
			break;
		}
		case FILM_A6: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/filter_A6.acv"));
			filters.add(new ContrastFilter(FilterValueConverter.toContrast(58.0f)));
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-12.0f)));
			filter = new FilterGroup(filters);
			break;
		}
		case FILM_ADEN: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/filter_ADEN.acv"));
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-52.0f)));
			filters.add(new ContrastFilter(FilterValueConverter.toContrast(-25.0f)));
			filters.add(new HueFilter(-5.0f));
			filter = new FilterGroup(filters);
			break;
		}
		case FILM_B1: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/filter_B1.acv"));
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-100.0f)));
			filter = new FilterGroup(filters);
			break;
		}
		// The only FILM_ type in this block without a curve asset: just toSaturation(-100.0f) and
		// toContrast(100.0f).
		case FILM_B5: {
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-100.0f)));
			filters.add(new ContrastFilter(FilterValueConverter.toContrast(100.0f)));
			filter = new FilterGroup(filters);
			break;
		}
		case FILM_CREMA: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/filter_CREMA.acv"));
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-33.0f)));
			filters.add(new ContrastFilter(FilterValueConverter.toContrast(-50.0f)));
			filters.add(new BrightnessFilter(FilterValueConverter.toLevel(5.0f)));
			filter = new FilterGroup(filters);
			break;
		}
		case FILM_HB1: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/filter_HB1.acv"));
			filters.add(new ContrastFilter(FilterValueConverter.toContrast(100.0f)));
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-40.0f)));
			filters.add(new HueFilter(-7.0f));
			filter = new FilterGroup(filters);
			break;
		}
		case FILM_LUDWIG: {
			// The path is spelled LUDWING.acv; it has to stay identical to the asset file name.
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/LUDWING.acv"));
			filters.add(new ContrastFilter(FilterValueConverter.toContrast(64.0f)));
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-20.0f)));
			filters.add(new HueFilter(8.0f));
			filter = new FilterGroup(filters);
			break;
		}
		case FILM_M5: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/filter_M5.acv"));
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-20.0f)));
			filters.add(new ContrastFilter(FilterValueConverter.toContrast(50.0f)));
			// HighlightShadowFilter is built here with one argument, from toLevel(5.0f), unlike
			// the two-argument form used by the scene presets.
			filters.add(new HighlightShadowFilter(FilterValueConverter.toLevel(5.0f)));
			filter = new FilterGroup(filters);
			break;
		}
		case FILM_SLUMBER: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/filter_SLUMBER.acv"));
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-40.0f)));
			filters.add(new ContrastFilter(FilterValueConverter.toContrast(-7.0f)));
			filters.add(new HueFilter(5.0f));
			filters.add(new HighlightShadowFilter(FilterValueConverter.toLevel(7.0f)));
			filter = new FilterGroup(filters);
			break;
		}
		case FILM_T1: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/filter_T1.acv"));
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-4.0f)));
			filters.add(new ContrastFilter(FilterValueConverter.toContrast(-50.0f)));
			filters.add(new HueFilter(-1.0f));
			// ColorOverlayFilter takes an int value. setMix(0.45f) is called on it before it joins
			// the list, the only setMix call among these FILM_ cases.
			ColorOverlayFilter colorOverlay = new ColorOverlayFilter(0xFF888888);
			colorOverlay.setMix(0.45f);
			filters.add(colorOverlay);
			filter = new FilterGroup(filters);
			break;
		}
		case FILM_X1: {
			filters.add(FilterAssetLoader.load(context, "filter/curves/acv/filter_X1.acv"));
			filters.add(new SaturationFilter(FilterValueConverter.toSaturation(-100.0f)));
			filters.add(new ContrastFilter(FilterValueConverter.toContrast(26.0f)));
			filter = new FilterGroup(filters);
			break;
		}

		// W filters need no map, they are parameterised directly
		case SCENE_W_FIREWORK: {
			// The W scene types reuse SceneFireworkFilter and vary only its five setParams values.
			// Here the first is 0.0f and the third is 180/255 ≈ 0.706. The last two are 0.0f and
			// 1.0f in each W case built on this class, and each result still goes into a
			// one-member group.
			SceneFireworkFilter sceneFilter = new SceneFireworkFilter();
			sceneFilter.setParams(0.0f, 0.81f, 180.0f / 255.0f, 0.0f, 1.0f);
			filters.add(sceneFilter);
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_W_NIGHT: {
			SceneFireworkFilter sceneFilter = new SceneFireworkFilter();
			// 15/255 ≈ 0.0588 and 193/255 ≈ 0.757, with 1.8f between them, the largest second
			// value among these W cases.
			sceneFilter.setParams(15.0f / 255.0f, 1.8f, 193.0f / 255.0f, 0.0f, 1.0f);
			filters.add(sceneFilter);
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_W_SUNSET: {
			SceneFireworkFilter sceneFilter = new SceneFireworkFilter();
			// Passes 1.0f directly for the third value, the same as 255/255.
			sceneFilter.setParams(0.0f, 0.75f, 1.0f, 0.0f, 1.0f);
			filters.add(sceneFilter);
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_W_BACKLIT: {
			SceneFireworkFilter sceneFilter = new SceneFireworkFilter();
			// 30/255 ≈ 0.118 and 232/255 ≈ 0.910, with 1.2f between them.
			sceneFilter.setParams(30.0f / 255.0f, 1.2f, 232.0f / 255.0f, 0.0f, 1.0f);
			filters.add(sceneFilter);
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_W_BRIGHTEN: {
			SceneFireworkFilter sceneFilter = new SceneFireworkFilter();
			// First value 0.0f, second 1.5f, third 202/255 ≈ 0.792.
			sceneFilter.setParams(0.0f, 1.5f, 202.0f / 255.0f, 0.0f, 1.0f);
			filters.add(sceneFilter);
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_W_DARKEN: {
			SceneFireworkFilter sceneFilter = new SceneFireworkFilter();
			// 14/255 ≈ 0.0549 first, 0.64f second and 1.0f third.
			sceneFilter.setParams(14.0f / 255.0f, 0.64f, 1.0f, 0.0f, 1.0f);
			filters.add(sceneFilter);
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_W_LOWSAT: {
			// The one W type not built on SceneFireworkFilter: LowSaturationFilter from its
			// no-argument constructor, in a one-member group.
			filters.add(new LowSaturationFilter());
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_W_HIGHSAT: {
			SceneFireworkFilter sceneFilter = new SceneFireworkFilter();
			// 17/255 ≈ 0.0667 and 192/255 ≈ 0.753, with 1.0f between them.
			sceneFilter.setParams(17.0f / 255.0f, 1.0f, 192.0f / 255.0f, 0.0f, 1.0f);
			filters.add(sceneFilter);
			filter = new FilterGroup(filters);
			break;
		}

		// F filters
		case SCENE_F_BACKLIT: {
			// Each SCENE_F_ type wraps one jpg from filter/Scene as a TextureFilter. The first
			// eight files carry a filter_scene_ prefix and the last five only filter_, so each
			// path has to be kept exactly as written.
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_scene_backlit.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_F_CLOUDY: {
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_scene_cloudy.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_F_DARKEN: {
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_scene_darken.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_F_FLASH: {
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_scene_flash.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_F_FLUORESCENT: {
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_scene_fluorescent.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_F_FOOD: {
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_scene_food.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_F_LANDSCAPE: {
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_scene_landscape.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_F_NIGHT: {
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_scene_night.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_F_PORTRAIT: {
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_portrait.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_F_SANDSNOW: {
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_sandsnow.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_F_SHADE: {
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_shade.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_F_SUNSET: {
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_sunset.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_F_THEATRE: {
			filters.add(FilterAssetLoader.load(context, "filter/Scene/filter_theatre.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case SCENE_WN_FENGJING: {
			// Same single-texture pattern, reading from the separate SceneW directory with a
			// filter_w_ prefix.
			filters.add(FilterAssetLoader.load(context, "filter/SceneW/filter_w_fengjing.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_WN_SHIWU: {
			filters.add(FilterAssetLoader.load(context, "filter/SceneW/filter_w_shiwu.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		case SCENE_WN_YANHUO: {
			filters.add(FilterAssetLoader.load(context, "filter/SceneW/filter_w_yanhuo.jpg", TextureFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		// --------------- Named filters
		case SURI: {
			// The named types load one .acv from filter/name_acv into a one-member group. The file
			// name usually repeats the type name, but LILIANE reads Lily.acv.
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Suri.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case TAYLOR: {
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Taylor.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case MONROE: {
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Monroe.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case SHIRLEY: {
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Shirley.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case HEPBURN: {
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Hepburn.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case LILIANE: {
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Lily.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case ALSA: {
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Alsa.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case GARBO: {
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Garbo.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case INGRID: {
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Ingrid.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case MIHO: {
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Miho.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case BETTY: {
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Betty.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case SOPHIA: {
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Sophia.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		// Identical to BWRetro stage for stage, including the move of pt to (0.35, 0.35); only the
		// final curve differs, Vivien.acv here.
		case VIVIEN: {
			filters.add(new SaturationFilter(0.0f));
			filters.add(new ExposureFilter(-0.5f));
			pt.x = 0.35f;
			pt.y = 0.35f;

			filters.add(new VignetteExposureFilter(pt, 0.2f, -0.5f, 0.4f, 0.85f));
			filters.add(new VignetteContrastFilter(pt, 0.7f, 1.2f, 0.2f, 0.75f));
			filters.add(new VignetteSharpnessFilter(pt, 0.18f, -0.45f, 0.2f, 0.75f));
			filters.add(FilterAssetLoader.load(context, "filter/name_acv/Vivien.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		// Same two stages and the same Kopan map asset as INKWELL.
		case AUDREY: {
			filters.add(FilterAssetLoader.load(context, "filter/BW/Kopan/map.png", TextureFilter.class));
			filters.add(new SaturationFilter(0.0f));
			filter = new FilterGroup(filters);
			break;
		}

		// The loaded curve is held in a local so setMix(0.6f) can be called on it before it is
		// added. The call dereferences the loader's result, so a null return would raise
		// NullPointerException at this point. GrainFilter uses its no-argument constructor.
		case LOMO1: {
			GPUImageFilter curve = FilterAssetLoader.load(context, "filter/lomo/l1.acv");
			curve.setMix(0.6f);
			filters.add(curve);

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		// LomoFilter comes first, then the l2 curve at mix 0.6f, then default grain.
		case LOMO2: {
			filters.add(new LomoFilter());
			GPUImageFilter curve = FilterAssetLoader.load(context, "filter/lomo/l2.acv");
			curve.setMix(0.6f);
			filters.add(curve);
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}
		
		// Mix 0.875f for the l3 curve. The other lomo curves given setMix use values from 0.55f to
		// 0.9f.
		case LOMO3: {
			GPUImageFilter curve = FilterAssetLoader.load(context, "filter/lomo/l3.acv");
		    curve.setMix(0.875f);
		    filters.add(curve);
		    filters.add(new GrainFilter());
		    filter = new FilterGroup(filters);
			break;
		}
		
		// shxlomo
		case SHX_LOMO_1: {
			// SHX_LOMO_1 to SHX_LOMO_11 put GrainFilter(0.95f) before their curve, and SHX_LOMO_12
			// uses the two-argument GrainFilter(0.95f, 0.5f). In most of the LOMO1 to LOMO30
			// cases, grain is the last stage instead.
			filters.add(new GrainFilter(0.95f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_lomo/shx_lomo_1.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_LOMO_2: {
			filters.add(new GrainFilter(0.95f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_lomo/shx_lomo_2.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_LOMO_3: {
			filters.add(new GrainFilter(0.95f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_lomo/shx_lomo_3.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_LOMO_4: {
			filters.add(new GrainFilter(0.95f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_lomo/shx_lomo_4.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_LOMO_5: {
			filters.add(new GrainFilter(0.95f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_lomo/shx_lomo_5.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_LOMO_6: {
			filters.add(new GrainFilter(0.95f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_lomo/shx_lomo_6.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_LOMO_7: {
			filters.add(new GrainFilter(0.95f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_lomo/shx_lomo_7.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_LOMO_8: {
			filters.add(new GrainFilter(0.95f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_lomo/shx_lomo_8.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_LOMO_9: {
			filters.add(new GrainFilter(0.95f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_lomo/shx_lomo_9.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case SHX_LOMO_10: {
			filters.add(new GrainFilter(0.95f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_lomo/shx_lomo_10.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_LOMO_11: {
			filters.add(new GrainFilter(0.95f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_lomo/shx_lomo_11.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_LOMO_12: {
			filters.add(new GrainFilter(0.95f, 0.5f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_lomo/shx_lomo_12.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		// shx_pure
		case SHX_PURE_1: {
			// SHX_PURE_1 to SHX_PURE_8 are single curves in one-member groups, with no grain or
			// saturation stage.
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure/shx_pure_1.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_2: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure/shx_pure_2.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_3: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure/shx_pure_3.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_4: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure/shx_pure_4.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_5: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure/shx_pure_5.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_6: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure/shx_pure_6.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_7: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure/shx_pure_7.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_8: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure/shx_pure_8.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		// shx_pure_s
		case SHX_PURE_S_1: {
			// The _S variants put a SaturationFilter before the curve: 0.7f for SHX_PURE_S, 0.6f
			// for SHX_FILM_S and 0.57f for SHX_RETRO_S.
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure_s/shx_pure_s_1.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_S_2: {
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure_s/shx_pure_s_2.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_S_3: {
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure_s/shx_pure_s_3.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_S_4: {
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure_s/shx_pure_s_4.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_S_5: {
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure_s/shx_pure_s_5.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_S_6: {
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure_s/shx_pure_s_6.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_S_7: {
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure_s/shx_pure_s_7.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_S_8: {
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure_s/shx_pure_s_8.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_S_9: {
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure_s/shx_pure_s_9.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_S_10: {
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure_s/shx_pure_s_10.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_S_11: {
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure_s/shx_pure_s_11.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_PURE_S_12: {
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_pure_s/shx_pure_s_12.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		// shx_film
		case SHX_FILM_1: {
			// SHX_FILM_1 to SHX_FILM_10, and later SHX_RETRO_1 to SHX_RETRO_13, use the same
			// single-curve pattern as SHX_PURE, each reading from its own directory.
			filters.add(FilterAssetLoader.load(context, "filter/shx_film/shx_film_1.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case SHX_FILM_2: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_film/shx_film_2.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_FILM_3: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_film/shx_film_3.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_FILM_4: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_film/shx_film_4.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_FILM_5: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_film/shx_film_5.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_FILM_6: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_film/shx_film_6.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_FILM_7: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_film/shx_film_7.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_FILM_8: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_film/shx_film_8.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_FILM_9: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_film/shx_film_9.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_FILM_10: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_film/shx_film_10.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		// shx_film_s
		case SHX_FILM_S_1: {
			filters.add(new SaturationFilter(0.6f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_film_s/shx_film_s_1.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case SHX_FILM_S_2: {
			filters.add(new SaturationFilter(0.6f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_film_s/shx_film_s_2.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_FILM_S_3: {
			filters.add(new SaturationFilter(0.6f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_film_s/shx_film_s_3.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_FILM_S_4: {
			filters.add(new SaturationFilter(0.6f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_film_s/shx_film_s_4.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_FILM_S_5: {
			filters.add(new SaturationFilter(0.6f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_film_s/shx_film_s_5.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_FILM_S_6: {
			filters.add(new SaturationFilter(0.6f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_film_s/shx_film_s_6.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		// shx_retro
		case SHX_RETRO_1: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_1.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_RETRO_2: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_2.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_RETRO_3: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_3.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case SHX_RETRO_4: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_4.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case SHX_RETRO_5: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_5.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_RETRO_6: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_6.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_RETRO_7: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_7.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_RETRO_8: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_8.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_RETRO_9: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_9.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_RETRO_10: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_10.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_RETRO_11: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_11.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_RETRO_12: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_12.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_RETRO_13: {
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro/shx_retro_13.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		// shx_retro_s
		case SHX_RETRO_S_1: {
			filters.add(new SaturationFilter(0.57f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro_s/shx_retro_s_1.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case SHX_RETRO_S_2: {
			filters.add(new SaturationFilter(0.57f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro_s/shx_retro_s_2.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case SHX_RETRO_S_3: {
			filters.add(new SaturationFilter(0.57f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro_s/shx_retro_s_3.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_RETRO_S_4: {
			filters.add(new SaturationFilter(0.57f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro_s/shx_retro_s_4.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SHX_RETRO_S_5: {
			filters.add(new SaturationFilter(0.57f));
			filters.add(FilterAssetLoader.load(context, "filter/shx_retro_s/shx_retro_s_5.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		// Six stages in list order: saturation 0.63f, a ColorToneFilter, the l4 curve, a
		// class-only BlendOverlayFilter, OpacityFilter(0.14f) and default grain. setTone receives
		// 0.0f, 0.71f and 227/255 ≈ 0.890.
		case LOMO4: {
			filters.add(new SaturationFilter(0.63f));

		    ColorToneFilter colorToneFilter = new ColorToneFilter();
		    colorToneFilter.setTone(0.0f, 0.71f, (227.0f / 255.0f));
		    filters.add(colorToneFilter);

		    filters.add(FilterAssetLoader.load(context, "filter/lomo/l4.acv"));

		    filters.add(FilterAssetLoader.load(context, BlendOverlayFilter.class));

		    filters.add(new OpacityFilter(0.14f));

		    filters.add(new GrainFilter());

		    filter = new FilterGroup(filters);
			break;
		}

		case LOMO5: {
			GPUImageFilter curve = FilterAssetLoader.load(context, "filter/lomo/l5.acv");
			curve.setMix(0.9f);
			filters.add(curve);
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}
		
		case LOMO6: {
			filters.add(new SaturationFilter(0.75f));
			
			filters.add(FilterAssetLoader.load(context, "filter/lomo/l6.acv"));
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		// One ColorToneFilter gets both a three-value setTone (235/255 ≈ 0.922 last) and a
		// five-value setShadowTone with 179/255 ≈ 0.702, 100/255 ≈ 0.392 and 123/255 ≈ 0.482. This
		// case has no curve asset.
		case LOMO7: {
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone(0.0f, 0.42f, (235.0f / 255.0f));
			colorToneFilter.setShadowTone(0.0f, 1.56f, (179.0f / 255.0f), (100.0f / 255.0f), (123.0f / 255.0f));
			filters.add(colorToneFilter);
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO8: {
			filters.add(FilterAssetLoader.load(context, "filter/lomo/l8.acv"));

			// Built with the no-argument constructor, then given only a shadow shift of {-0.1,
			// -0.135, 0.0} and setLumaPreserved(false). It receives a fresh literal array, not the
			// shared translation arrays.
			ColorShiftFilter colorShiftFilter = new ColorShiftFilter();
			colorShiftFilter.setShadowShift(new float[] { -0.1f, -0.135f, 0.0f });
			colorShiftFilter.setLumaPreserved(false);

			filters.add(colorShiftFilter);
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO9: {
			GPUImageFilter curve = FilterAssetLoader.load(context, "filter/lomo/l9.acv");
			curve.setMix(0.6f);
			filters.add(curve);

			// configured but not added to the chain
			new ColorToneFilter().setTone(0.0f, 0.80f, 1.0f, (34.0f / 255.0f), (220.0f / 255.0f));

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO10: {
			// Saturation 0.85f comes before the l10 curve, whose mix is 0.55f, the lowest mix
			// among the lomo curves.
			filters.add(new SaturationFilter(0.85f));

			GPUImageFilter curve = FilterAssetLoader.load(context, "filter/lomo/l10.acv");
			curve.setMix(0.55f);
			filters.add(curve);

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO11: {
			// Three literal arrays go straight to the constructor, so this case leaves the shared
			// translation arrays untouched. The next stage uses the int-taking loader overload
			// with BlendExclusionFilter.
			filters.add(new ColorShiftFilter(new float[] { 0.0f, -0.05f, 0.0f }, new float[] { -0.12f, 0.09f, -0.03f }, new float[] { 0.0f, -0.065f, 0.13f }));

			filters.add(FilterAssetLoader.load(context, 0x33780900, BlendExclusionFilter.class));

			filters.add(FilterAssetLoader.load(context, "filter/lomo/l11.acv"));

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO12: {
			// OpacityFilter(0.6f) opens the list here, ahead of the colour shift and two int-based
			// blends: soft light, then lighten.
			filters.add(new OpacityFilter(0.6f));

			ColorShiftFilter colorShiftFilter = new ColorShiftFilter();
			colorShiftFilter.setShadowShift(new float[] { 0.0f, 0.0f, 0.105f });
			colorShiftFilter.setHighlightShift(new float[] { -0.23f, 0.01f, -0.16f });
			colorShiftFilter.setLumaPreserved(false);
			filters.add(colorShiftFilter);

			filters.add(FilterAssetLoader.load(context, 0xFFACBEE4, BlendSoftLightFilter.class));
			filters.add(FilterAssetLoader.load(context, 0xFF002663, BlendLightenFilter.class));
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO13: {
			filters.add(FilterAssetLoader.load(context, 0xFF6CB5E9, BlendSoftLightFilter.class));
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO14: {
			filters.add(new SaturationFilter(1.21f));

			filters.add(FilterAssetLoader.load(context, "filter/lomo/l14.acv"));
			filters.add(FilterAssetLoader.load(context, 0xFF090925, BlendExclusionFilter.class));

			filters.add(new SharpenFilter());
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		// The local colorToneFilter is reassigned to a second object after the first was added.
		// The list still holds the first object, so the two setTone calls configure two separate
		// stages around the l15 curve; the first uses 29/255 ≈ 0.114 and 223/255 ≈ 0.875.
		case LOMO15: {
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone(0.0f, 1.0f, 1.0f, (29.0f / 255.0f), (223.0f / 255.0f));
			filters.add(colorToneFilter);

			filters.add(FilterAssetLoader.load(context, "filter/lomo/l15.acv"));

			colorToneFilter = new ColorToneFilter();
			// Second stage values: 45/255 ≈ 0.176, 1.16f, 224/255 ≈ 0.878, 22/255 ≈ 0.086 and
			// 219/255 ≈ 0.859.
			colorToneFilter.setTone((45.0f / 255.0f), 1.16f, (224.0f / 255.0f), (22.0f / 255.0f), (219.0f / 255.0f));
			filters.add(colorToneFilter);

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO16: {
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			// 30/255 ≈ 0.118 first, 0.7f, 1.0f, then 49/255 ≈ 0.192 and 1.0f. The l16 curve that
			// follows is mixed at 0.6f.
			colorToneFilter.setTone((30.0f / 255.0f), 0.7f, 1.0f, (49.0f / 255.0f), 1.0f);
			filters.add(colorToneFilter);

			GPUImageFilter curve = FilterAssetLoader.load(context, "filter/lomo/l16.acv");
			curve.setMix(0.6f);
			filters.add(curve);

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO17: {
			// The ColorToneFilter values are 9/255 ≈ 0.035, 1.74f, 206/255 ≈ 0.808, 25/255 ≈ 0.098
			// and 229/255 ≈ 0.898. OpacityFilter(0.6f) follows before the grain.
			filters.add(new ColorShiftFilter(new float[] { -0.21f, -0.04f, 0.365f }, new float[] { -0.115f, 0.065f, 0.15f }, new float[] { 0.21f, -0.01f, -0.335f }));

			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone((9.0f / 255.0f), 1.74f, (206.0f / 255.0f), (25.0f / 255.0f), (229.0f / 255.0f));
			filters.add(colorToneFilter);

			filters.add(new OpacityFilter(0.6f));
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO18: {
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone(0.0f, 0.6f, 1.0f);
			filters.add(colorToneFilter);

			filters.add(FilterAssetLoader.load(context, "filter/lomo/l18.acv"));

			// HueFilter is built from its no-argument constructor here, after the l18 curve.
			filters.add(new HueFilter());
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO19: {
			// Brightness -0.25f and contrast 2.0f come before the curve, then a four-argument
			// ColorShiftFilter ending in false. Two more brightness/contrast pairs follow
			// (0.27f/0.76f, then 0.03f/1.11f), and grain closes a nine-stage list.
			filters.add(new BrightnessFilter(-0.25f));
			filters.add(new ContrastFilter(2.0f));

			filters.add(FilterAssetLoader.load(context, "filter/lomo/l19.acv"));

			filters.add(new ColorShiftFilter(new float[] { 0.0f, -0.025f, 0.12f }, new float[] { 0.0f, 0.0f, 0.31f }, new float[] { 0.0f, -0.015f, -0.065f }, false));

			filters.add(new BrightnessFilter(0.27f));
			filters.add(new ContrastFilter(0.76f));
			filters.add(new BrightnessFilter(0.03f));
			filters.add(new ContrastFilter(1.11f));

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO20: {
			filters.add(new ContrastFilter(1.25f));

			filters.add(FilterAssetLoader.load(context, "filter/lomo/l20.acv"));

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO21: {
			// Only a highlight shift, {-0.125, 0.0, 0.135}, is set, with luma preservation turned
			// off; grain follows.
			ColorShiftFilter colorShiftFilter = new ColorShiftFilter();
			colorShiftFilter.setHighlightShift(new float[] { -0.125f, 0.0f, 0.135f });
			colorShiftFilter.setLumaPreserved(false);
			filters.add(colorShiftFilter);

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO22: {
			// Two ColorShiftFilter objects surround a multiply blend built from an int. The local
			// is reassigned, but the list keeps both objects; the second one gets only a highlight
			// shift of {0.315, 0.0, 0.0}.
			ColorShiftFilter colorShiftFilter = new ColorShiftFilter();
			colorShiftFilter.setHighlightShift(new float[] { 0.195f, 0.0f, -0.37f });
			filters.add(colorShiftFilter);

			filters.add(FilterAssetLoader.load(context, 0xFFFFF5CB, BlendMultiplyFilter.class));

			colorShiftFilter = new ColorShiftFilter();
			colorShiftFilter.setHighlightShift(new float[] { 0.315f, 0.0f, 0.0f });
			filters.add(colorShiftFilter);

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO23: {
			// Same shape as LOMO22 with highlight shifts {0.415, 0, 0}, then {-0.24, 0, 0.11}, and
			// the same int value for the multiply blend.
			ColorShiftFilter colorShiftFilter = new ColorShiftFilter();
			colorShiftFilter.setHighlightShift(new float[] { 0.415f, 0.0f, 0.0f });
			filters.add(colorShiftFilter);

			filters.add(FilterAssetLoader.load(context, 0xFFFFF5CB, BlendMultiplyFilter.class));

			colorShiftFilter = new ColorShiftFilter();
			colorShiftFilter.setHighlightShift(new float[] { -0.24f, 0.0f, 0.11f });
			filters.add(colorShiftFilter);
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO24: {
			// The first stage receives shadow {0, 0, 0}, mid {-0.315, -0.085, 0.23} and highlight
			// {0, 0, -0.5}, through the three-argument constructor.
			midTranslation[0] = -0.315f;
			midTranslation[1] = -0.085f;
			midTranslation[2] = 0.23f;
			highlightTranslation[2] = -0.5f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone(0.0f, 1.23f, (195.0f / 255.0f));
			filters.add(colorToneFilter);

			// For the second ColorShiftFilter, mid becomes {0.125, 0.0, 0.185} and highlight[2]
			// goes back to 0, so highlight is all zeros again. This one uses the four-argument
			// form with false.
			midTranslation[0] = 0.125f;
			midTranslation[1] = 0.0f;
			midTranslation[2] = 0.185f;
			highlightTranslation[2] = 0.0f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation, false));

			// Only mid[0] and mid[2] are rewritten, so mid[1] keeps the 0.0 set just above, and
			// this stage receives mid {-0.19, 0.0, 0.22}.
			midTranslation[0] = -0.19f;
			midTranslation[2] = 0.22f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation, false));

			filters.add(FilterAssetLoader.load(context, 0xFFFFF7C8, BlendMultiplyFilter.class));

			// The fourth shift gets mid {-0.305, -0.095, -0.105}; shadow and highlight are still
			// all zeros at this point.
			midTranslation[0] = -0.305f;
			midTranslation[1] = -0.095f;
			midTranslation[2] = -0.105f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation, false));

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO25: {
			// First stage: shadow {0, 0, 0.33}, mid {0, 0, -0.195}, highlight {0, 0.145, 0}, with
			// the false form.
			midTranslation[2] = -0.195f;
			highlightTranslation[1] = 0.145f;
			shadowTranslation[2] = 0.33f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation, false));

			// Second stage: mid {-0.45, -0.32, -0.45} and highlight {-0.085, 0, 0}. shadow[2] is
			// reset, leaving shadow all zeros.
			midTranslation[0] = -0.45f;
			midTranslation[1] = -0.32f;
			midTranslation[2] = -0.45f;
			highlightTranslation[0] = -0.085f;
			highlightTranslation[1] = 0.0f;
			shadowTranslation[2] = 0.0f;

			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation, false));

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO26: {
			// Shift with shadow {-0.49, 0, 0}, mid {0, -0.29, -0.145} and highlight {0, 0, 0.175}.
			// A multiply blend built from an int follows, then grain.
			midTranslation[1] = -0.29f;
			midTranslation[2] = -0.145f;
			highlightTranslation[2] = 0.175f;
			shadowTranslation[0] = -0.49f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, 0x84FFD270, BlendMultiplyFilter.class));
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO27: {
			midTranslation[2] = -0.125f;
			highlightTranslation[2] = 0.13f;
			shadowTranslation[0] = -0.49f;

			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			// The earlier writes are undone, so the second filter receives mid and highlight all
			// zeros and shadow {0, 0, 0.34}.
			midTranslation[2] = 0.0f;
			highlightTranslation[2] = 0.0f;
			shadowTranslation[0] = 0.0f;
			shadowTranslation[2] = 0.34f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, 0xFFFFDAA9, BlendMultiplyFilter.class));

			filters.add(new OpacityFilter(0.55f));
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO28: {
			filters.add(new SaturationFilter(0.0f));

			filters.add(FilterAssetLoader.load(context, "filter/lomo/l28.acv"));

			// After desaturation and the l28 curve, the shift gets shadow {0.145, 0, 0.085}, mid
			// {-0.055, 0, 0.08} and highlight all zeros. OpacityFilter(0.09f) sits just before the
			// grain.
			midTranslation[0] = -0.055f;
			midTranslation[2] = 0.08f;
			shadowTranslation[0] = 0.145f;
			shadowTranslation[2] = 0.085f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, 0xFFFFB400, BlendMultiplyFilter.class));

			filters.add(new OpacityFilter(0.09f));
			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO29: {
			midTranslation[0] = 0.315f;
			midTranslation[1] = 0.3f;
			midTranslation[2] = 0.345f;
			shadowTranslation[0] = 0.055f;
			shadowTranslation[1] = -0.245f;
			shadowTranslation[2] = -0.27f;
			highlightTranslation[1] = 0.12f;
			highlightTranslation[2] = 0.26f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			// The ColorOverlayFilter and the multiply blend are given the same int value. Unlike
			// FILM_T1, the overlay gets no setMix call here.
			filters.add(new ColorOverlayFilter(0xFFCBDBB9));

			filters.add(FilterAssetLoader.load(context, 0xFFCBDBB9, BlendMultiplyFilter.class));

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case LOMO30: {
			midTranslation[0] = 0.23f;
			midTranslation[1] = -0.145f;
			midTranslation[2] = 0.03f;
			highlightTranslation[0] = -0.25f;
			highlightTranslation[1] = 0.05f;
			highlightTranslation[2] = -0.15f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, 0xFF00369A, BlendExclusionFilter.class));

			filters.add(new OpacityFilter(0.51f));

			// Second shift: mid {0, -0.17, -0.01}. highlight is zeroed explicitly, and shadow was
			// never written in this case, so it is zero too.
			midTranslation[0] = 0.0f;
			midTranslation[1] = -0.17f;
			midTranslation[2] = -0.01f;
			highlightTranslation[0] = 0.0f;
			highlightTranslation[1] = 0.0f;
			highlightTranslation[2] = 0.0f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(new GrainFilter());
			filter = new FilterGroup(filters);
			break;
		}
		// The HALO types start from filter/softlight.acv and end with HaloFilter. HALO1 and HALO3
		// are identical except for 0.8f against 0.4f. WhiteBalanceFilter here takes two int
		// arguments.
		case HALO1: {
			filters.add(FilterAssetLoader.load(context, "filter/softlight.acv"));
			filters.add(new WhiteBalanceFilter(4850, 40));
			filters.add(new HaloFilter(0.8f));
			filter = new FilterGroup(filters);
			break;
		}
		case HALO2: {
			filters.add(FilterAssetLoader.load(context, "filter/softlight.acv"));
			filters.add(new WhiteBalanceFilter(4490, 0));
			// Saturation comes from InstaFilterTable.lookup(42) rather than a literal. HALO4 to
			// HALO7 look up 34, 36, 25 and 40.
			filters.add(new SaturationFilter(InstaFilterTable.lookup(42)));
			filters.add(new HaloFilter(0.4f));
			filter = new FilterGroup(filters);
			break;
		}
		case HALO3: {
			filters.add(FilterAssetLoader.load(context, "filter/softlight.acv"));
			filters.add(new WhiteBalanceFilter(4850, 40));
			filters.add(new HaloFilter(0.4f));
			filter = new FilterGroup(filters);
			break;
		}
		case HALO4: {
			filters.add(FilterAssetLoader.load(context, "filter/softlight.acv"));
			filters.add(new WhiteBalanceFilter(7900, 0));
			filters.add(new SaturationFilter(InstaFilterTable.lookup(34)));
			filters.add(new HaloFilter(0.4f));
			filter = new FilterGroup(filters);
			break;
		}
		case HALO5: {
			filters.add(FilterAssetLoader.load(context, "filter/softlight.acv"));
			// HALO5 has no white-balance stage. HALO6 and HALO7 put saturation before white
			// balance, the reverse of HALO2 and HALO4.
			filters.add(new SaturationFilter(InstaFilterTable.lookup(36)));
			filters.add(new HaloFilter(0.2f));
			filter = new FilterGroup(filters);
			break;
		}
		case HALO6: {
			filters.add(FilterAssetLoader.load(context, "filter/softlight.acv"));
			filters.add(new SaturationFilter(InstaFilterTable.lookup(25)));
			filters.add(new WhiteBalanceFilter(6300, 0));
			filters.add(new HaloFilter(0.4f));
			filter = new FilterGroup(filters);
			break;
		}
		case HALO7: {
			filters.add(FilterAssetLoader.load(context, "filter/softlight.acv"));
			filters.add(new SaturationFilter(InstaFilterTable.lookup(40)));
			filters.add(new WhiteBalanceFilter(4300, 90));
			filters.add(new HaloFilter(0.64f));
			filter = new FilterGroup(filters);
			break;
		}
		
		// Seasons
		case SEASON_SPRING_GLORIOUS_BABY: {
			// The spring types, like several other seasonal ones, return a dedicated class built
			// with no arguments and no asset.
			filter = new SpringGloriousFilter();
			break;
		}

		case SEASON_SPRING_BLOSSOM: {
			filter = new SpringBlossomFilter();
			break;
		}
		
		case SEASON_SPRING_LIGHT: {
			filter = new SpringLightFilter();
			break;
		}
		
		case SEASON_SUMMER_CLASSIC: {
			// Brightness 0.04f comes before the first curve and 0.13f after it. One
			// ColorToneFilter gets separate shadow, mid and highlight settings; the highlight runs
			// from 14/255 ≈ 0.055 to 247/255 ≈ 0.969. A second curve closes the list.
			filters.add(new BrightnessFilter(0.04f));
			filters.add(FilterAssetLoader.load(context, "filter/season/summer/classic_1.acv"));
			filters.add(new BrightnessFilter(0.13f));

			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setShadowTone(0.0f, 0.94f, 1.0f);
			colorToneFilter.setMidTone(0.0f, 0.96f, 1.0f);
			colorToneFilter.setHighlightTone((14.0f / 255.0f), 0.89f, (247.0f / 255.0f));
			filters.add(colorToneFilter);

			filters.add(FilterAssetLoader.load(context, "filter/season/summer/classic_2.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SEASON_SUMMER_INDIAN: {
			filter = new SummerIndianFilter();
			break;
		}
		
		case SEASON_SUMMER_DAY: {
			filter = new SummerDayFilter();
			break;
		}
		
		case SEASON_AUTUMN_DAWOOD_HAMADA: {
			// 20/255 ≈ 0.078 is the first tone value, followed by exposure 0.355f and saturation
			// 1.1f, with the dawood_hamada curve last.
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone((20.0f / 255.0f), 1.0f, 1.0f);
			filters.add(colorToneFilter);

			filters.add(new ExposureFilter(0.355f));
			filters.add(new SaturationFilter(1.1f));

			filters.add(FilterAssetLoader.load(context, "filter/season/autumn/dawood_hamada.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SEASON_AUTUMN_GENTLE: {
			filter = new AutumnGentleFilter();
			break;
		}
		
		case SEASON_AUTUMN_PREMIUM: {
			filter = new AutumnPremiumFilter();
			break;
		}
		
		case SEASON_WINTER_ICED: {
			// Saturation 1.3f, then a ColorToneFilter (23/255 ≈ 0.090, 1.16f, 225/255 ≈ 0.882,
			// 18/255 ≈ 0.071, 245/255 ≈ 0.961), then loadDat with IcedWinterFilter as the class
			// and an .acv path.
			filters.add(new SaturationFilter(1.3f));

			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone((23.0f / 255.0f), 1.16f, (225.0f / 255.0f), (18.0f / 255.0f), (245.0f / 255.0f));
			filters.add(colorToneFilter);

			filters.add(FilterAssetLoader.loadDat(context, "filter/season/winter/iced.acv", IcedWinterFilter.class));

			filter = new FilterGroup(filters);
			break;
		}
		
		case SEASON_WINTER_SNAPPY_BABY: {
			filter = new WinterSnappyFilter();
			break;
		}

		case SEASON_WINTER_SOFT_BROWN: {
			// loadDat with a class, returned directly rather than in a group.
			filter = FilterAssetLoader.loadDat(context, "filter/season/winter/soft_brown.acv", WinterSoftBrownFilter.class);
			break;
		}
		
		// Sweet
		
		case SWEET_PREMIUM: {
			// Two curves followed by SweetPremiumFilter, in a three-member group.
			filters.add(FilterAssetLoader.load(context, "filter/sweet/premium_1.acv"));
			filters.add(FilterAssetLoader.load(context, "filter/sweet/premium_2.acv"));
			filters.add(new SweetPremiumFilter());
			filter = new FilterGroup(filters);
			break;
		}
		
		case SWEET_ACTION: {
			// VibranceFilter(-1.0f), returned alone; this is the most negative vibrance value
			// anywhere in the method.
			filter = new VibranceFilter(-1.0f);
			break;
		}
		
		case SWEET_CERULEAN_BLUE: {
			// The first object takes one global setTone (0.0f, 1.23f, 1.0f). The second takes
			// per-range calls: the shadow upper value is 211/255 ≈ 0.827, the mid third value
			// 250/255 ≈ 0.980 and the highlight third value 218/255 ≈ 0.855.
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone(0.0f, 1.23f, 1.0f);
			filters.add(colorToneFilter);
			colorToneFilter = new ColorToneFilter();
			colorToneFilter.setShadowTone(0.0f, 1.10f, 1.0f, 0.0f, (211.0f / 255.0f));
			colorToneFilter.setMidTone(0.0f, 1.0f, (250.0f / 255.0f));
			colorToneFilter.setHighlightTone(0.0f, 1.0f, (218.0f / 255.0f));
			filters.add(colorToneFilter);
			filter = new FilterGroup(filters);
			break;
		}
		
		case SWEET_DEEP_PURPLE: {
			// The second stage uses 30/255 ≈ 0.118, 244/255 ≈ 0.957 and 20/255 ≈ 0.078.
			// SWEET_MAGENTA builds nearly the same ranges.
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone(0.0f, 0.81f, 1.0f);
			filters.add(colorToneFilter);
			colorToneFilter = new ColorToneFilter();
			colorToneFilter.setShadowTone(0.0f, 1.00f, 1.0f, (30.0f / 255.0f), 1.0f);
			colorToneFilter.setMidTone(0.0f, 1.0f, 1.0f, 0.0f, (244.0f / 255.0f));
			colorToneFilter.setHighlightTone(0.0f, 1.11f, 1.0f, (20.0f / 255.0f), 1.0f);
			filters.add(colorToneFilter);
			filter = new FilterGroup(filters);
			break;
		}
		case SWEET_HAZY_TEAL: {
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			// The first stage uses 25/255 ≈ 0.098 and 65/255 ≈ 0.255. The second sets shadow
			// (44/255 ≈ 0.173 to 244/255 ≈ 0.957), mid and highlight, and OpacityFilter(0.65f)
			// closes the group.
			colorToneFilter.setTone((25.0f / 255.0f), 1.29f, 1.0f, (65.0f / 255.0f), 1.0f);
			filters.add(colorToneFilter);
			colorToneFilter = new ColorToneFilter();
			colorToneFilter.setShadowTone((44.0f / 255.0f), 1.10f, (244.0f / 255.0f));
			colorToneFilter.setMidTone(0.0f, 1.14f, 1.0f, (6.0f / 255.0f), 1.0f);
			colorToneFilter.setHighlightTone(0.0f, 1.0f, 1.0f, (17.0f / 255.0f), (239.0f / 255.0f));
			filters.add(colorToneFilter);
			filters.add(new OpacityFilter(0.65f));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SWEET_LAVENDER_HAZE: {
			// The first stage uses 19/255 ≈ 0.075 and 48/255 ≈ 0.188. The second stage sets shadow
			// and highlight only, both with 74/255 ≈ 0.290 as their fourth value, and has no
			// setMidTone call.
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone((19.0f / 255.0f), 1.24f, 1.0f, (48.0f / 255.0f), 1.0f);
			filters.add(colorToneFilter);
			colorToneFilter = new ColorToneFilter();
			colorToneFilter.setShadowTone((29.0f / 255.0f), 1.08f, (253.0f / 255.0f), (74.0f / 255.0f), (250.0f / 255.0f));
			colorToneFilter.setHighlightTone((28.0f / 255.0f), 1.07f, 1.0f, (74.0f / 255.0f), (238.0f / 255.0f));
			filters.add(colorToneFilter);
			filter = new FilterGroup(filters);
			break;
		}
		
		case SWEET_MAGENTA: {
			// Returned directly, not grouped. It matches the second DEEP_PURPLE stage except for
			// 28/255 in place of 30/255 in the shadow range and 1.0f in place of 1.11f in the
			// highlight range.
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setShadowTone(0.0f, 1.0f, 1.0f, (28.0f / 255.0f), 1.0f);
			colorToneFilter.setMidTone(0.0f, 1.0f, 1.0f, 0.0f, (244.0f / 255.0f));
			colorToneFilter.setHighlightTone(0.0f, 1.0f, 1.0f, (20.0f / 255.0f), 1.0f);
			filter = colorToneFilter;
			break;
		}
		
		case SWEET_MORNING_GLOW: {
			// filter is declared as GPUImageFilter, so the cast is needed to reach
			// setHighlightTone; only the highlight range is set.
			filter = new ColorToneFilter();
			((ColorToneFilter) filter).setHighlightTone(0.0f, 1.3f, 1.0f);
			break;
		}
		case SWEET_PRIMUEM: {
			// Stages: a curve, an int-based soft-light blend, a ColorShiftFilter with shadow {0,
			// -0.06, -0.06}, mid {-0.06, -0.03, 0.115} and highlight {-0.06, 0, 0.025}, a screen
			// blend, a second curve and VibranceFilter(0.05f). Both curve paths use the spelling
			// primuem.
			filters.add(FilterAssetLoader.load(context, "filter/sweet/primuem_1.acv"));

			filters.add(FilterAssetLoader.load(context, (0x08811616), BlendSoftLightFilter.class));

			midTranslation[0] = -0.06f;
			midTranslation[1] = -0.03f;
			midTranslation[2] = 0.115f;

			shadowTranslation[1] = -0.06f;
			shadowTranslation[2] = -0.06f;
			highlightTranslation[0] = -0.06f;
			highlightTranslation[2] = 0.025f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, (0x3B348E8D), BlendScreenFilter.class));
			// configured but not added to the chain
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone((21.0f / 255.0f), 0.77f, 1.0f, (33.0f / 255.0f), 1.0f);
			
			filters.add(FilterAssetLoader.load(context, "filter/sweet/primuem_2.acv"));
			filters.add(new VibranceFilter(0.05f));
			filter = new FilterGroup(filters);
			break;
		}
		case SWEET_ROMANCE: {
			// loadDat with a class, returned directly; SWEET_RUSTY_TINT follows the same form.
			filter = FilterAssetLoader.loadDat(context, "filter/sweet/romance.acv", RomanceFilter.class);
			break;
		}
		case SWEET_RUSTY_TINT: {
			filter = FilterAssetLoader.loadDat(context, "filter/sweet/rusty_tint.acv", RustyTintFilter.class);
			break;
		}
		case SWEET_SO_COOL: {
			filter = new SoCoolFilter();
			break;
		}
		case SWEET_SWEET: {
			// The tone stage uses 1.5f and 20/255 ≈ 0.078, followed by the sweet curve.
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone(0.0f, 1.5f, 1.0f, (20.0f / 255.0f), 1.0f);
			filters.add(colorToneFilter);
			filters.add(FilterAssetLoader.load(context, "filter/sweet/sweet.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		case SWEET_SWEETFALLEMBRACE: {
			filter = FilterAssetLoader.load(context, "filter/sweet/sweet_fall_embrace.acv");
			break;
		}
		case SWEET_WAKE_UP: {
			// The second curve is read from filter/fresh rather than filter/sweet, so both
			// directories are needed. Three ColorToneFilter stages: 13/255 ≈ 0.051 and 35/255 ≈
			// 0.137 in the first, 53/255 ≈ 0.208 and 228/255 ≈ 0.894 in the second's highlight,
			// and only highlight and mid settings in the last.
			filters.add(FilterAssetLoader.load(context, "filter/sweet/wake_up_1.acv"));
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone((13.0f / 255.0f), 1.13f, 1.0f, (35.0f / 255.0f), (243.0f / 255.0f));
			filters.add(colorToneFilter);

			colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone(0.0f, 1.0f, 1.0f, 0.0f, 1.0f);
			colorToneFilter.setHighlightTone(0.0f, 1.0f, 1.0f, (53.0f / 255.0f), (228.0f / 255.0f));
			filters.add(colorToneFilter);

			filters.add(FilterAssetLoader.load(context, "filter/fresh/wake_up_2.acv"));

			colorToneFilter = new ColorToneFilter();
			colorToneFilter.setHighlightTone(0.0f, 1.0f, 1.0f, 0.0f, 1.0f);
			colorToneFilter.setMidTone(0.0f, 1.11f, 1.0f);
			filters.add(colorToneFilter);

			filter = new FilterGroup(filters);
			break;
		}

		case FADE_BEAUTIFULLY: {
			// loadDat with a class, returned directly.
			filter = FilterAssetLoader.loadDat(context, "filter/fade/beautifully.acv", BeautifullyFadeFilter.class);
			break;
		}
		
		case FADE_COOL_HAZE: {
			filter = new CoolHazeFadeFilter();
			break;
		}
		
		// Built exactly like SWEET_CUSTOM_CLEAN_LIGHT: a soft-light blend from the int-taking
		// overload, returned without a group.
		case FADE_CUSTOM_CLEAN_LIGHT: {
			filter = FilterAssetLoader.load(context, 0xFFFEFEFE, BlendSoftLightFilter.class);
			break;
		}
		
		case FADE_DARK_DESATURATE: {
			// Tone 10/255 ≈ 0.039, then contrast 0.80f, vibrance 0.25f, saturation 0.45f and
			// exposure 0.06f, with an int-based soft-light blend last.
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone((10.0f / 255.0f), 1.0f, 1.0f);
			filters.add(colorToneFilter);

			filters.add(new ContrastFilter(0.80f));
			filters.add(new VibranceFilter(0.25f));
			filters.add(new SaturationFilter(0.45f));
			filters.add(new ExposureFilter(0.06f));

			filters.add(FilterAssetLoader.load(context, 0x1ADDD7B1, BlendSoftLightFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		
		case FADE_DIFFUSED_MATTE: {
			// The exclusion blend comes first. The ColorToneFilter after it sets shadow with
			// 254/255 ≈ 0.996 and highlight with 0.97f.
			filters.add(FilterAssetLoader.load(context, 0xDB091C2D, BlendExclusionFilter.class));

			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setShadowTone(0.0f, 1.03f, (254.0f / 255.0f));
			colorToneFilter.setHighlightTone(0.0f, 0.97f, 1.0f);
			filters.add(colorToneFilter);
			filter = new FilterGroup(filters);
			break;
		}
		
		case FADE_EVERYDAY: {
			// After the curve: tone 10/255 ≈ 0.039, 1.1f, 245/255 ≈ 0.961, then vibrance 0.12f,
			// saturation 0.88f, contrast 0.96f and exposure 0.03f.
			filters.add(FilterAssetLoader.load(context, "filter/fade/everyday.acv"));

			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone((10.0f / 255.0f), 1.1f, (245.0f / 255.0f));
			filters.add(colorToneFilter);

			filters.add(new VibranceFilter(0.12f));
			filters.add(new SaturationFilter(0.88f));
			filters.add(new ContrastFilter(0.96f));
			filters.add(new ExposureFilter(0.03f));
			filter = new FilterGroup(filters);
			break;
		}
		
		case FADE_LIME: {
			// BrightnessFilter(0.07f) appears on both sides of the lime curve.
			filters.add(new BrightnessFilter(0.07f));
			filters.add(FilterAssetLoader.load(context, "filter/fade/lime.acv"));
			filters.add(new BrightnessFilter(0.07f));
			filter = new FilterGroup(filters);
			break;
		}
		
		case FADE_LUCID: {
			// Contrast 1.34f and saturation 0.81f, then three int-based blends in order: normal,
			// screen, lighten.
			filters.add(new ContrastFilter(1.34f));
			filters.add(new SaturationFilter(0.81f));
			filters.add(FilterAssetLoader.load(context, (0x29FFFFFF), BlendNormalFilter.class));
			filters.add(FilterAssetLoader.load(context, (0x1AE34C4C), BlendScreenFilter.class));
			filters.add(FilterAssetLoader.load(context, (0x1AA77979), BlendLightenFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		
		case FADE_RETRO: {
			// Saturation appears twice, 0.55f before an add blend and 0.7f after it, with the
			// retro curve last.
			filters.add(new SaturationFilter(0.55f));
			filters.add(FilterAssetLoader.load(context, (0x336D12DD), BlendAddFilter.class));
			filters.add(new SaturationFilter(0.7f));
			filters.add(FilterAssetLoader.load(context, "filter/fade/retro.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case FADE_WHITE_WASH: {
			filters.add(FilterAssetLoader.load(context, "filter/fade/white_wash.acv"));
			filters.add(new VibranceFilter(-0.3f));
			filter = new FilterGroup(filters);
			break;
		}
		
		case SWEET_CUSTOM_CLEAN_LIGHT: {
			filter = FilterAssetLoader.load(context, 0xFFFEFEFE, BlendSoftLightFilter.class);
			break;
		}

		// Retro
		case RETRO_PS: {
			// Six stages: curve, hue 12.0f, saturation 0.83f, an int-based normal blend, a tone
			// stage at 33/255 ≈ 0.129, and contrast 1.08f.
			filters.add(FilterAssetLoader.load(context, "filter/retro/ps.acv"));
			filters.add(new HueFilter(12.0f));
			filters.add(new SaturationFilter(0.83f));
			filters.add(FilterAssetLoader.load(context, (0x12000000), BlendNormalFilter.class));
			
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone((33.0f / 255.0f), 1.0f, 1.0f);
			filters.add(colorToneFilter);
			filters.add(new ContrastFilter(1.08f));
			filter = new FilterGroup(filters);
			break;
		}
		
		case RETRO_A_VOL_1: {
			// Two curves, then HueFilter(1.0f) and SaturationFilter(0.52f).
			filters.add(FilterAssetLoader.load(context, "filter/retro/a_vol_1_1.acv"));
			filters.add(FilterAssetLoader.load(context, "filter/retro/a_vol_1_2.acv"));
			filters.add(new HueFilter(1.0f));
			filters.add(new SaturationFilter(0.52f));
			filter = new FilterGroup(filters);
			break;
		}
		
		case RETRO_A_VOL_2: {
			// A_VOL_2 is grouped, while A_VOL_3, A_VOL_4, A_VOL_12 and A_VOL_22 return their curve
			// directly, so callers see different result types for these similar presets.
			filters.add(FilterAssetLoader.load(context, "filter/retro/a_vol_2_1.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case RETRO_A_VOL_3: {
			filter = FilterAssetLoader.load(context, "filter/retro/a_vol_3_1.acv");
			break;
		}
		
		case RETRO_A_VOL_4: {
			filter = FilterAssetLoader.load(context, "filter/retro/a_vol_4_1.acv");
			break;
		}
		
		case RETRO_A_VOL_12: {
			filter = FilterAssetLoader.load(context, "filter/retro/a_vol_12_1.acv");
			break;
		}
		
		case RETRO_A_VOL_20: {
			// SaturationFilter(0.75f) comes before the a_vol_20 curve.
			filters.add(new SaturationFilter(0.75f));
			filters.add(FilterAssetLoader.load(context, "filter/retro/a_vol_20_1.acv"));
			filter = new FilterGroup(filters);
			
			break;
		}
		
		case RETRO_A_VOL_22: {
			filter = FilterAssetLoader.load(context, "filter/retro/a_vol_22_1.acv");
			break;
		}
		
		case RETRO_AMBITIOUS: {
			// Curve, vibrance 0.39f, saturation 0.9f, an int-based exclusion blend, then a second
			// curve.
			filters.add(FilterAssetLoader.load(context, "filter/retro/ambitious_1.acv"));
			filters.add(new VibranceFilter(0.39f));
			filters.add(new SaturationFilter(0.9f));

			filters.add(FilterAssetLoader.load(context, (0x1AFF8A00), BlendExclusionFilter.class));

			filters.add(FilterAssetLoader.load(context, "filter/retro/ambitious_2.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		
		case RETRO_BRISK: {
			// The three-argument loader overload adds a float, 0.5f here, for the first and third
			// curves; the middle curve uses the two-argument form.
			filters.add(FilterAssetLoader.load(context, "filter/retro/brisk_1.acv", 0.5f));

			filters.add(FilterAssetLoader.load(context, "filter/retro/brisk_2.acv"));

			filters.add(FilterAssetLoader.load(context, "filter/retro/brisk_3.acv", 0.5f));
			filter = new FilterGroup(filters);
			break;
		}
		
		case RETRO_C_VOL_2: {
			filter = FilterAssetLoader.load(context, "filter/retro/c_vol_2_1.acv");
			break;
		}

		case RETRO_C_VOL_8: {
			filter = FilterAssetLoader.loadDat(context, "filter/retro/c_vol_8_1.acv", RetroCVol8Filter.class);
			break;
		}
			
		case RETRO_C_VOL_13: {
			filters.add(FilterAssetLoader.load(context, "filter/retro/c_vol_13_1.acv"));

			midTranslation[0] = 0.100f;
			midTranslation[1] = -0.215f;
			midTranslation[2] = -0.260f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));
			
			filters.add(new SaturationFilter(0.85f));
			
			filter = new FilterGroup(filters);

			break;
		}
		
		case RETRO_CHESTNUT_BROWN: {
			filter = FilterAssetLoader.loadDat(context, "filter/retro/chestnut_brown_1.acv", ChestnutBrownFilter.class);
			break;
		}
			
		case RETRO_CP_24: {
			filters.add(FilterAssetLoader.load(context, (0x59C608DC), BlendLuminosityFilter.class));
			filters.add(FilterAssetLoader.load(context, "filter/retro/cp_24.acv"));
			filters.add(FilterAssetLoader.load(context, (0x1AF6F858), BlendExclusionFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		
		case RETRO_DELICATE_BROWN: {
			filter = FilterAssetLoader.loadDat(context, "filter/retro/delicate_brown.acv", DelicateBrownFilter.class);
			break;
		}
			
		case RETRO_FLASH_BACK: {
			// Same three-curve shape as RETRO_BRISK, but the third stage passes
			// FlashBackMaskFilter as its class. RETRO_SPIRITED and FILM_LUST repeat this pattern
			// with their own files.
			filters.add(FilterAssetLoader.load(context, "filter/retro/flash_back_1.acv", 0.5f));
			
			filters.add(FilterAssetLoader.load(context, "filter/retro/flash_back_2.acv"));
			
			filters.add(FilterAssetLoader.load(context, "filter/retro/flash_back_3.acv", 0.5f, FlashBackMaskFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		
		case RETRO_PREMIUM: {
			filter = FilterAssetLoader.loadDat(context, "filter/retro/premium_1.acv", PremiumRetroFilter.class);
			break;
		}
		
		case RETRO_3: {
			// 204/255 is exactly 0.8, rounded to float. The tone stage uses 15/255 ≈ 0.059 and
			// 238/255 ≈ 0.933, and an int-based hard-light blend closes the list.
			filters.add(new SaturationFilter((204.0f / 255.0f)));

			filters.add(FilterAssetLoader.load(context, "filter/retro/3.acv"));

			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone(0.0f, 1.0f, 1.0f, (15.0f / 255.0f), (238.0f / 255.0f));
			filters.add(colorToneFilter);
			
			filters.add(FilterAssetLoader.load(context, 0x4DAFB034, BlendHardLightFilter.class));
			filter = new FilterGroup(filters);
			break;
		}
		
		case RETRO_17: {
			filter = new Retro17Filter();
			break;
		}
			
		case RETRO_ROYAL: {
			filters.add(FilterAssetLoader.load(context, "filter/retro/royal_1.acv"));
			filters.add(new VibranceFilter(0.30f));
			filter = new FilterGroup(filters);
			break;
		}
		
		case RETRO_NIGHT_FATE: {
			// LomoFilter, two int-based exclusion blends, then a shift with shadow {0.055, 0,
			// 0.055} and mid and highlight all zeros, then the night_fate curve.
			filters.add(new LomoFilter());

			filters.add(FilterAssetLoader.load(context, 0xFF131516, BlendExclusionFilter.class));

			filters.add(FilterAssetLoader.load(context, 0xA3222560, BlendExclusionFilter.class));

			shadowTranslation[0] = 0.055f;
			shadowTranslation[2] = 0.055f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, "filter/retro/night_fate.acv"));
			filter = new FilterGroup(filters);
			
			break;
		}
		
		case RETRO_SPIRITED: {
			filters.add(FilterAssetLoader.load(context, "filter/retro/spirited_1.acv", 0.5f));

			filters.add(FilterAssetLoader.load(context, "filter/retro/spirited_2.acv"));

			filters.add(FilterAssetLoader.load(context, "filter/retro/spirited_3.acv", 0.5f, FlashBackMaskFilter.class));
			
			filter = new FilterGroup(filters);
			break;
		}
		
		case RETRO_VINTAGE: {
			filter = new VintageRetroFilter();
			break;
		}
		
		// Film
		case FILM_16: {
			filter = FilterAssetLoader.load(context, "filter/Film/16.acv");
			break;
		}

		case FILM_3: {
			// Each range's first value is 1/255 ≈ 0.0039, and the highlight's third value is
			// 254/255 ≈ 0.996; the 3.acv curve follows.
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setShadowTone((1.0f / 255.0f), 1.0f, 1.0f);
			colorToneFilter.setMidTone((1.0f / 255.0f), 1.0f, 1.0f);
			colorToneFilter.setHighlightTone((1.0f / 255.0f), 1.0f, (254.0f / 255.0f));
			filters.add(colorToneFilter);

			filters.add(FilterAssetLoader.load(context, "filter/Film/3.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_B_VOL: {
			// Eight stages: curve, soft-light blend, a shift with mid {-0.105, -0.145, 0.205} and
			// highlight {0, 0, -0.065}, multiply blend, second curve, exclusion blend,
			// VibranceFilter(0.08f) and BVolFilmFilter.
			filters.add(FilterAssetLoader.load(context, "filter/Film/b_vol_1.acv"));

			filters.add(FilterAssetLoader.load(context, 0xFF779A59, BlendSoftLightFilter.class));

			midTranslation[0] = -0.105f;
			midTranslation[1] = -0.145f;
			midTranslation[2] = 0.205f;
			highlightTranslation[2] = -0.065f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, 0x879795A2, BlendMultiplyFilter.class));

			filters.add(FilterAssetLoader.load(context, "filter/Film/b_vol_2.acv"));

			filters.add(FilterAssetLoader.load(context, 0x4807071E, BlendExclusionFilter.class));

			filters.add(new VibranceFilter(0.08f));

			filters.add(new BVolFilmFilter());
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_CARINA: {
			// CARINA, CLASSIC_BLUE, COOL_BREEZE, COOLER and CP_12 each return a loadDat-with-class
			// result directly.
			filter = FilterAssetLoader.loadDat(context, "filter/Film/carina.acv", CarinaFilmFilter.class);
			break;
		}

		case FILM_CLASSIC_BLUE: {
			filter = FilterAssetLoader.loadDat(context, "filter/Film/classic_blue.acv", ClassicBlueFilmFilter.class);
			break;
		}

		case FILM_COOL_BREEZE: {
			filter = FilterAssetLoader.loadDat(context, "filter/Film/cool_breeze.acv", CoolBreezeFilmFilter.class);
			break;
		}

		case FILM_COOLER: {
			filter = FilterAssetLoader.loadDat(context, "filter/Film/cooler.acv", CoolerFilmFilter.class);
			break;
		}

		case FILM_CP_12: {
			filter = FilterAssetLoader.loadDat(context, "filter/Film/cp_12.acv", Cp12FilmFilter.class);
			break;
		}

		case FILM_FREE_SPIRIT: {
			// The loadDat result is used here as the first group member rather than returned. The
			// shift gets mid {-0.035, 0, 0.02} and highlight {0.015, 0, -0.085} between two
			// further curves.
			filters.add(FilterAssetLoader.loadDat(context, "filter/Film/free_spirit_1.acv", FreeSpiritFilmFilter.class));

			filters.add(FilterAssetLoader.load(context, "filter/Film/free_spirit_2.acv"));

			midTranslation[0] = -0.035f;
			midTranslation[2] = 0.020f;
			highlightTranslation[0] = 0.015f;
			highlightTranslation[2] = -0.085f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, "filter/Film/free_spirit_3.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_GREY_LIGHT: {
			// Exclusion and darken blends come before the curve, then a shift with mid {0.035,
			// -0.05, -0.08}, and an overlay blend last.
			filters.add(FilterAssetLoader.load(context, 0x1A009CFF, BlendExclusionFilter.class));

			filters.add(FilterAssetLoader.load(context, 0x33FFD291, BlendDarkenFilter.class));

			filters.add(FilterAssetLoader.load(context, "filter/Film/grey_light.acv"));

			midTranslation[0] = 0.035f;
			midTranslation[1] = -0.050f;
			midTranslation[2] = -0.080f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, 0xC2C2C2C2, BlendOverlayFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_LUST: {
			filters.add(FilterAssetLoader.load(context, "filter/Film/lust_1.acv", 0.5f));

			filters.add(FilterAssetLoader.load(context, "filter/Film/lust_2.acv"));

			filters.add(FilterAssetLoader.load(context, "filter/Film/lust_3.acv", 0.5f, FlashBackMaskFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_PAPRIKA: {
			filter = new PaprikaFilmFilter();
			break;
		}

		case FILM_PREMIUM_6: {
			filter = FilterAssetLoader.load(context, "filter/Film/premium_6.acv");
			break;
		}

		case FILM_PREMIUM_19: {
			// All three ranges set both ends: shadow 58/255 ≈ 0.227 to 234/255 ≈ 0.918, mid 8/255
			// ≈ 0.031 to 230/255 ≈ 0.902, highlight 81/255 ≈ 0.318 to 191/255 ≈ 0.749. The shift
			// that follows has only mid[1] = 0.025 set.
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setShadowTone(0.0f, 1.0f, 1.0f, (58.0f / 255.0f), (234.0f / 255.0f));
			colorToneFilter.setMidTone(0.0f, 1.0f, 1.0f, (8.0f / 255.0f), (230.0f / 255.0f));
			colorToneFilter.setHighlightTone(0.0f, 1.0f, 1.0f, (81.0f / 255.0f), (191.0f / 255.0f));
			filters.add(colorToneFilter);

			midTranslation[1] = 0.025f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_PREMIUM_31: {
			filter = new Premium31FilmFilter();
			break;
		}

		case FILM_RENDEZVOUS: {
			// RendezvousFilmFilter comes first, then two curves, a shift with mid {-0.045, 0.005,
			// 0} and highlight {-0.06, 0.035, 0}, and a third curve loaded with 0.5f.
			filters.add(new RendezvousFilmFilter());

			filters.add(FilterAssetLoader.load(context, "filter/Film/rendezvous_1.acv"));
			filters.add(FilterAssetLoader.load(context, "filter/Film/rendezvous_2.acv"));

			midTranslation[0] = -0.045f;
			midTranslation[1] = 0.005f;
			highlightTranslation[0] = -0.060f;
			highlightTranslation[1] = 0.035f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, "filter/Film/rendezvous_3.acv", 0.5f));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_18: {
			filter = FilterAssetLoader.loadDat(context, "filter/Film/18.acv", EighteenFilmFilter.class);
			break;
		}

		case FILM_NIGHT_FATE_2: {
			// Saturation 0.45f, the curve, then a shift with mid {0.15, 0, -0.25}.
			filters.add(new SaturationFilter(0.45f));

			filters.add(FilterAssetLoader.load(context, "filter/Film/night_fate_2.acv"));

			midTranslation[0] = 0.150f;
			midTranslation[2] = -0.250f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_NIGHT_FATE_6: {
			// Three shifts that rewrite mid[0] and mid[2] each time: mid {-0.235, 0, 0} through
			// the false form, then {0.2, 0, 0.03}, then {-0.105, 0, 0.11}. shadow and highlight
			// stay zero.
			midTranslation[0] = -0.235f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation, false));
			filters.add(new SaturationFilter(0.55f));
			filters.add(FilterAssetLoader.load(context, "filter/Film/night_fate_6_1.acv"));

			filters.add(FilterAssetLoader.load(context, 0xFF0E1122, BlendDifferenceFilter.class));

			filters.add(FilterAssetLoader.load(context, 0x85452941, BlendExclusionFilter.class));

			midTranslation[0] = 0.2f;
			midTranslation[2] = 0.03f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, "filter/Film/night_fate_6_2.acv"));

			midTranslation[0] = -0.105f;
			midTranslation[2] = 0.11f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_NIGHT_FATE_3: {
			// Seven stages: saturation 1.3f, a lighten blend, a shift with mid {-0.185, 0, 0.22},
			// NightFateFilmFilter, a curve, a normal blend and a second curve.
			filters.add(new SaturationFilter(1.3f));

			filters.add(FilterAssetLoader.load(context, (0x59C31542), BlendLightenFilter.class));

			midTranslation[0] = -0.185f;
			midTranslation[2] = 0.22f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(new NightFateFilmFilter());

			filters.add(FilterAssetLoader.load(context, "filter/Film/night_fate_3_1.acv"));

			filters.add(FilterAssetLoader.load(context, (0x1FFFCC07), BlendNormalFilter.class));

			filters.add(FilterAssetLoader.load(context, "filter/Film/night_fate_3_2.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_TONING_EVOLUTION: {
			// All nine translation entries are set, so this shift depends on no zero defaults; it
			// comes before the curve.
			midTranslation[0] = 0.045f;
			midTranslation[1] = -0.085f;
			midTranslation[2] = -0.115f;
			shadowTranslation[0] = -0.035f;
			shadowTranslation[1] = -0.030f;
			shadowTranslation[2] = -0.005f;
			highlightTranslation[0] = -0.035f;
			highlightTranslation[1] = -0.055f;
			highlightTranslation[2] = -0.155f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));
			filters.add(FilterAssetLoader.load(context, "filter/Film/toning_evolution.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_TONING_HAZARD: {
			// Same structure as TONING_EVOLUTION, again with all nine entries written before the
			// shift and the curve last.
			midTranslation[0] = -0.015f;
			midTranslation[1] = 0.130f;
			midTranslation[2] = -0.045f;
			shadowTranslation[0] = 0.020f;
			shadowTranslation[1] = -0.005f;
			shadowTranslation[2] = 0.050f;
			highlightTranslation[0] = -0.115f;
			highlightTranslation[1] = 0.070f;
			highlightTranslation[2] = 0.045f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));
			filters.add(FilterAssetLoader.load(context, "filter/Film/toning_hazard.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_TONING_RUST: {
			// An int-based hue blend, then two ColorToneFilter stages (11/255 ≈ 0.043, 10/255 ≈
			// 0.039, 22/255 ≈ 0.086, 245/255 ≈ 0.961, 4/255 ≈ 0.016, 247/255 ≈ 0.969), then a
			// shift whose third entries stay zero. No curve asset.
			filters.add(FilterAssetLoader.load(context, (0xFFFF6C00), BlendHueFilter.class));

			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone((11.0f / 255.0f), 1.0f, 1.0f, (10.0f / 255.0f), 1.0f);
			filters.add(colorToneFilter);

			colorToneFilter = new ColorToneFilter();
			colorToneFilter.setShadowTone((10.0f / 255.0f), 1.0f, 1.0f, (22.0f / 255.0f), (245.0f / 255.0f));
			colorToneFilter.setMidTone(0.0f, 1.0f, 1.0f, 0.0f, 1.0f);
			colorToneFilter.setHighlightTone(0.0f, 1.0f, 1.0f, (4.0f / 255.0f), (247.0f / 255.0f));
			filters.add(colorToneFilter);

			midTranslation[0] = -0.070f;
			midTranslation[1] = -0.015f;
			shadowTranslation[0] = -0.040f;
			shadowTranslation[1] = -0.015f;
			highlightTranslation[0] = -0.040f;
			highlightTranslation[1] = 0.005f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filter = new FilterGroup(filters);
			break;
		}

		case FILM_TONING_URBAN_CRIMINAL: {
			// Eight entries are set; highlight[0] is left at zero. The shift comes before the
			// curve.
			midTranslation[0] = -0.185f;
			midTranslation[1] = 0.040f;
			midTranslation[2] = 0.015f;
			shadowTranslation[0] = -0.045f;
			shadowTranslation[1] = -0.070f;
			shadowTranslation[2] = 0.010f;
			highlightTranslation[1] = 0.025f;
			highlightTranslation[2] = -0.095f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));
			filters.add(FilterAssetLoader.load(context, "filter/Film/toning_urban_criminal.acv"));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_VINTAGE_MADE_SIMPLE: {
			// Tone 15/255 ≈ 0.059 and 1.27f, two curves, then an int-based normal blend.
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone((15.0f / 255.0f), 1.27f, 1.0f);
			filters.add(colorToneFilter);

			filters.add(FilterAssetLoader.load(context, "filter/Film/vintage_made_simple_1.acv"));

			filters.add(FilterAssetLoader.load(context, "filter/Film/vintage_made_simple_2.acv"));

			filters.add(FilterAssetLoader.load(context, 0x1ACD8670, BlendNormalFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case FILM_WARM_TONES: {
			// Curve, per-range tone, brightness 0.04f, then a shift with all nine entries set.
			filters.add(FilterAssetLoader.load(context, "filter/Film/warm_tones.acv"));

			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setShadowTone(0.0f, 1.14f, 1.0f);
			colorToneFilter.setMidTone(0.0f, 1.10f, 1.0f);
			colorToneFilter.setHighlightTone(0.0f, 0.84f, 1.0f);
			filters.add(colorToneFilter);
			filters.add(new BrightnessFilter(0.04f));

			midTranslation[0] = 0.05f;
			midTranslation[1] = 0.01f;
			midTranslation[2] = -0.01f;

			shadowTranslation[0] = -0.015f;
			shadowTranslation[1] = 0.01f;
			shadowTranslation[2] = -0.03f;

			highlightTranslation[0] = 0.04f;
			highlightTranslation[1] = -0.01f;
			highlightTranslation[2] = -0.05f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));
			filter = new FilterGroup(filters);
			break;
		}

		// Food
		case FOOD_ADJUST_TONE_COOL_SHADOWS: {
			// Like several food types, returns a dedicated class from its no-argument constructor.
			filter = new AdjustToneCoolShadowsFilter();
			break;
		}

		case FOOD_BRIGHTEN_MIDTONES: {
			// 5/255 ≈ 0.020, 1.18f and 252/255 ≈ 0.988; the cast is needed as in
			// SWEET_MORNING_GLOW.
			filter = new ColorToneFilter();
			((ColorToneFilter) filter).setTone((5.0f / 255.0f), 1.18f, (252.0f / 255.0f));
			break;
		}
		
		case FOOD_CALI: {
			filter = new CaliFoodFilter();
			break;
		}

		case FOOD_CONTRAST_HIGH_KEY: {
			// 30/255 ≈ 0.118, 1.28f and 236/255 ≈ 0.925.
			filter = new ColorToneFilter();
			((ColorToneFilter) filter).setTone((30.0f / 255.0f), 1.28f, (236.0f / 255.0f));
			break;
		}

		case FOOD_DETAILS_PAINT_IN_SATURATION: {
			// A single ungrouped filter; FOOD_PRETTY_PEEPERS and FOOD_RESTORE_COLOR use the same
			// 1.3f inside groups.
			filter = new SaturationFilter(1.3f);
			break;
		}
		
		case FOOD_FIRST_CLASS: {
			// Eight stages: curve, screen and multiply blends from ints, a shift with only mid[2]
			// = 0.095, a second curve, an exclusion blend, brightness 0.050f and contrast 1.080f.
			filters.add(FilterAssetLoader.load(context, "filter/food/first_class_1.acv"));

			filters.add(FilterAssetLoader.load(context, (0x1AD4D091), BlendScreenFilter.class));

			filters.add(FilterAssetLoader.load(context, (0x1AFFCC00), BlendMultiplyFilter.class));

			midTranslation[2] = 0.095f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, "filter/food/first_class_2.acv"));

			filters.add(FilterAssetLoader.load(context, (0x4236304D), BlendExclusionFilter.class));

			filters.add(new BrightnessFilter(0.050f));
			filters.add(new ContrastFilter(1.080f));
			filter = new FilterGroup(filters);
			break;
		}
		case FOOD_GEMMA: {
			// After the curve and saturation 1.22f, the shift gets shadow {-0.12, 0.045, 0.105},
			// mid {-0.085, -0.01, 0.08} and highlight {0, 0, -0.06}. A soft-light blend, exposure
			// -0.06f and a second curve follow.
			filters.add(FilterAssetLoader.load(context, "filter/food/gemma_1.acv"));
			
			filters.add(new SaturationFilter(1.22f));
			
			midTranslation[0] = -0.085f;
			midTranslation[1] = -0.010f;
			midTranslation[2] = 0.080f;
			
			shadowTranslation[0] = -0.120f;
			shadowTranslation[1] = 0.045f;
			shadowTranslation[2] = 0.105f;
			
			highlightTranslation[2] = -0.060f;
			filters.add(new ColorShiftFilter(shadowTranslation, midTranslation, highlightTranslation));

			filters.add(FilterAssetLoader.load(context, (0xFFCF9DAF), BlendSoftLightFilter.class));

			filters.add(new ExposureFilter(-0.06f));
			filters.add(FilterAssetLoader.load(context, "filter/food/gemma_2.acv"));
			filter = new FilterGroup(filters);
			break;
		}
		
		case FOOD_ICE: {
			filter = new IceFoodFilter();
			break;
		}

		case FOOD_LUCIANA: {
			// Curves alternate with int-based blends: curve, difference, curve, soft light,
			// screen.
			filters.add(FilterAssetLoader.load(context, "filter/food/luciana_1.acv"));
			filters.add(FilterAssetLoader.load(context, (0x1A803F79), BlendDifferenceFilter.class));
			filters.add(FilterAssetLoader.load(context, "filter/food/luciana_2.acv"));
			filters.add(FilterAssetLoader.load(context, (0x2B7EEEFF), BlendSoftLightFilter.class));
			filters.add(FilterAssetLoader.load(context, (0x360C1633), BlendScreenFilter.class));
			filter = new FilterGroup(filters);
			break;
		}

		case FOOD_ORTON: {
			// Curve, brightness 0.120f, then a tone stage with shadow 20/255 ≈ 0.078 to 241/255 ≈
			// 0.945 and highlight 0.94f.
			filters.add(FilterAssetLoader.load(context, "filter/food/orton.acv"));
			
			filters.add(new BrightnessFilter(0.120f));
			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setShadowTone((20.0f / 255.0f), 0.91f, (241.0f / 255.0f));
			colorToneFilter.setHighlightTone(0.0f, 0.94f, 1.0f);
			filters.add(colorToneFilter);
			
			filter = new FilterGroup(filters);
			break;
		}

		case FOOD_PRETTY_PEEPERS: {
			// Three fixed adjustments and no asset: brightness 0.040f, contrast 1.410f and
			// saturation 1.3f.
			filters.add(new BrightnessFilter(0.040f));
			filters.add(new ContrastFilter(1.410f));
			filters.add(new SaturationFilter(1.3f));
			filter = new FilterGroup(filters);
			break;
		}

		case FOOD_RESTORE_COLOR: {
			// Curve, a tone stage at 1.1f, then saturation 1.3f.
			filters.add(FilterAssetLoader.load(context, "filter/food/restore_color.acv"));

			ColorToneFilter colorToneFilter = new ColorToneFilter();
			colorToneFilter.setTone(0.0f, 1.1f, 1.0f);
			filters.add(colorToneFilter);
			
			filters.add(new SaturationFilter(1.3f));
			filter = new FilterGroup(filters);
			break;
		}
		
		// ----------------- ls
		case LS_ROMANCE: {
			// Each LS_ type returns one curve directly. The file names carry a number prefix
			// (6romance, 1memory and so on) that has to match the asset names.
			filter = FilterAssetLoader.load(context, "filter/ls/6romance.acv");
			break;
		}
		
		case LS_MEMORY: {
			filter = FilterAssetLoader.load(context, "filter/ls/1memory.acv");
			break;
		}
		
		case LS_PINK: {
			filter = FilterAssetLoader.load(context, "filter/ls/3pink.acv");
			break;
		}
		
		case LS_CHOCOLATE: {
			filter = FilterAssetLoader.load(context, "filter/ls/4chocolate.acv");
			break;
		}
		
		case LS_PRINCESS: {
			filter = FilterAssetLoader.load(context, "filter/ls/8princess.acv");
			break;
		}
		
		case LS_ICE: {
			filter = FilterAssetLoader.load(context, "filter/ls/15ice.acv");
			break;
		}
		
		case LS_SUNSHINE: {
			filter = FilterAssetLoader.load(context, "filter/ls/17sunshine.acv");
			break;
		}
		
		case LS_BABY: {
			filter = FilterAssetLoader.load(context, "filter/ls/18baby.acv");
			break;
		}
		
		case LS_LOVE: {
			filter = FilterAssetLoader.load(context, "filter/ls/21love.acv");
			break;
		}
		
		case LS_ANGEL: {
			filter = FilterAssetLoader.load(context, "filter/ls/11angel.acv");
			break;
		}
		
		default:
			// Reached by any GPUFilterType constant without a case above, so adding a constant to
			// the enum without a matching branch makes this method throw for it.
			throw new IllegalStateException("No filter of that type!");
		}

		// Returns the filter stored by the chosen branch as is, without wrapping or copying it.
		return filter;
	}
}
