/*
 * Base for the back and share ad strategies: the constructor stores an int mode that subclasses
 * branch on in showAd(), while this class's own showAd() shows nothing.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.back;

import android.content.Context;

import photoeditor.collageframe.collagemaker.ad.strategy.AdStrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonBackClass extends AdStrategy {

    protected int mode = -1;//0 share; 1 back

    public CommonBackClass(Context c,int mode) {
        super(c);
        this.mode = mode;
    }

    @Override
    public boolean showAd() {
        // Returns false without logging anything, so a plain instance never shows an ad.
        return false;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface OpMode {
    }

}
