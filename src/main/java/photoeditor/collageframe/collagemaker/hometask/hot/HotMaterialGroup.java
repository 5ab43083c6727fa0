/*
 * Holds one group of home-screen hot-material items with its title, icon, action type and
 * highlight flag, and ranks it for sorting by its sort number.
 */
package photoeditor.collageframe.collagemaker.hometask.hot;

import java.util.ArrayList;
import java.util.List;

import photoeditor.collageframe.collagemaker.hometask.HomeTaskDataSource;
import photoeditor.collageframe.collagemaker.hometask.HomeTaskItem;

public class HotMaterialGroup implements HomeTaskDataSource.RankedTask {

    private List<HomeTaskItem> items;
    private String title;
    private String icon;
    private String actionType;
    /**
     * Remote groups set this to true; local groups keep false.
     */
    private boolean highlighted = false;
    private int sortNum = 0;

    public HotMaterialGroup() {
        items = new ArrayList<>();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Returns the backing list itself, which the data source sorts in place.
     */
    public List<HomeTaskItem> getItems() {
        return items;
    }

    public void addItem(HomeTaskItem item) {
        items.add(item);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    @Override
    public int getRank() {
        // Local groups never set `sortNum`, so their rank is 0.
        return sortNum;
    }
}
