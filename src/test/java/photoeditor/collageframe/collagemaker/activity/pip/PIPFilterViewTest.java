package photoeditor.collageframe.collagemaker.activity.pip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import org.galmerix.instafilter.resource.FilterResource;
import org.galmerix.lib.filter.gpu.GPUFilterType;
import org.galmerix.lib.resource.widget.BMWBHorizontalListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import photoeditor.collageframe.collagemaker.R;

/** The PIP filter bar: a group header opens that group's filters and closes the others; a tap reports the filter. */
@RunWith(RobolectricTestRunner.class)
public class PIPFilterViewTest {
    @Test
    public void openedGroupReportsTheTappedFilterWithItsGroupId() {
        PIPFilterView bar = new PIPFilterView(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        final Object[] got = new Object[3];
        bar.setOnSquareUiFilterToolBarViewListener((data, index, type, name) -> {
            got[0] = data;
            got[1] = index;
            got[2] = type;
        });
        ((View) bar.findViewById(R.id.img_FilterGroup_icon2).getParent()).performClick();
        BMWBHorizontalListView classic = bar.findViewById(R.id.hrzlvFilter2);
        assertEquals(View.VISIBLE, classic.getVisibility());
        assertEquals(5, classic.getAdapter().getCount());
        classic.performItemClick(null, 1, 1);
        assertEquals(GPUFilterType.MAYFAIR, ((FilterResource) got[0]).getFilterType());
        assertEquals(1, got[1]);
        assertEquals(2, got[2]);

        ((View) bar.findViewById(R.id.img_FilterGroup_icon7).getParent()).performClick();
        assertEquals(View.GONE, classic.getVisibility());
        assertEquals(4, ((BMWBHorizontalListView) bar.findViewById(R.id.hrzlvFilter7)).getAdapter().getCount());
    }
}
