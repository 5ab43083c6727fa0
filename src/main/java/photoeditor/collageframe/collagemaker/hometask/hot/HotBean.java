/*
 * A plain data holder for the hot-list response: a status and a list of sections, each with an
 * icon, a sort number, titles in three languages, an action type and its materials. Sort numbers
 * and version bounds are kept as text, exactly as the JSON gives them.
 */
package photoeditor.collageframe.collagemaker.hometask.hot;

import java.util.List;

/**
 * The hot-list answer of the materials server, read with fastjson. Status 1 means OK.
 */
public class HotBean {
    /**
     * This stays 0 when the JSON has no status field, because an int field defaults to 0.
     */
    public int status;
    public List<DataBean> data;

    public int getStatus() { return status; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        public String icon, sort_num, title_zh_cn, title_zh_tw, title_en, action_type;
        public List<MaterialBean> material;

        public String getIcon() { return icon; }
        public String getSort_num() { return sort_num; }
        public String getTitle_zh_cn() { return title_zh_cn; }
        public String getTitle_zh_tw() { return title_zh_tw; }
        public String getTitle_en() { return title_en; }
        public String getAction_type() { return action_type; }
        public List<MaterialBean> getMaterial() { return material; }

        public static class MaterialBean {
            public String name, sort_num, type, uniqid, small_img, min_version, max_version;

            public String getName() { return name; }
            public String getSort_num() { return sort_num; }
            public String getType() { return type; }
            public String getUniqid() { return uniqid; }
            public String getSmall_img() { return small_img; }
            public String getMin_version() { return min_version; }
            public String getMax_version() { return max_version; }
        }
    }
}
