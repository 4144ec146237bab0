package cn.com.melvonex.personal.bean;

/**
 * App name and version shown on the update page instead of the real ones.
 */
public class FakeVersionBean {

    private String name;
    private String ver;

    public String getName() {
        return name;
    }

    public String getVer() {
        return ver;
    }
}
