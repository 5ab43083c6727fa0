package photoeditor.collageframe.collagemaker;

/** The start reaches HomeActivity with the hot list showing the scrapbook and PIP groups. */
public class LaunchAppTest extends LaunchApp {
}
