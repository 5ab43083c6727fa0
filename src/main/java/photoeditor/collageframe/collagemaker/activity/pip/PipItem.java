package photoeditor.collageframe.collagemaker.activity.pip;

import org.galmerix.lib.resource.ResourceItem;

/**
 * One PIP template: a thumb, a frame drawn behind the photo (post) and one drawn over it (pre),
 * and the photo window, all relative to a 612 px square.
 */
public class PipItem extends ResourceItem {
    private final String thumbPath, postIcon, preIcon;
    private final float posX, posY, cropWidth, cropHeight;

    public PipItem(String name, String thumbPath, String postIcon, String preIcon, LocationType iconType,
                   float posX, float posY, float cropWidth, float cropHeight) {
        setName(name);
        setIconType(iconType);
        this.thumbPath = thumbPath;
        this.postIcon = postIcon;
        this.preIcon = preIcon;
        this.posX = posX;
        this.posY = posY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    public String getThumbPath() { return thumbPath; }
    public String getPostIcon() { return postIcon; }
    public String getPreIcon() { return preIcon; }
    public float getPosX() { return posX; }
    public float getPosY() { return posY; }
    public float getCropWidth() { return cropWidth; }
    public float getCropHeight() { return cropHeight; }
}
