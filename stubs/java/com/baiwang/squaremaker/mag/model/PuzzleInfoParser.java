// Stand-in for the maker's magazine template parser. PuzzleInfo.xml: <puzzle width="W" height="H" background="bg.png">
// <cell left top right bottom mask="m.png"/>...</puzzle> in page units; background and mask optional, in the template folder.
package com.baiwang.squaremaker.mag.model;

import android.graphics.Rect;
import android.util.Xml;
import java.io.InputStream;
import org.xmlpull.v1.XmlPullParser;

public class PuzzleInfoParser {
    public static PuzzleInfo parse(InputStream in) throws Exception {
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            PuzzleInfo info = null;
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("puzzle".equals(p.getName())) {
                    info = new PuzzleInfo();
                    info.width = num(p, "width");
                    info.height = num(p, "height");
                    info.background = p.getAttributeValue(null, "background");
                } else if ("cell".equals(p.getName()) && info != null) {
                    info.cells.add(new Rect(num(p, "left"), num(p, "top"), num(p, "right"), num(p, "bottom")));
                    info.masks.add(p.getAttributeValue(null, "mask"));
                }
            }
            return info;
        } finally {
            in.close();
        }
    }

    private static int num(XmlPullParser p, String name) {
        return Integer.parseInt(p.getAttributeValue(null, name));
    }
}
