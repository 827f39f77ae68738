/* Stand-in for the platform API type net.xoaframework.ui.remote.view.RemoteUIViewItemImpl (the host platform is not available): members the project calls. */
package net.xoaframework.ui.remote.view;

/**
 * Base of remote UI items: keeps the place of the item in the menu tree (its pid path), its rank,
 * the URI it opens, the authority it needs and a display name.
 */
public class RemoteUIViewItemImpl implements RemoteUIViewItem {

    private String pidPath;

    private int rank;

    private String uri;

    private String authority;

    private String displayName;

    public RemoteUIViewItemImpl() {
    }

    public String getPidPath() {
        return pidPath;
    }

    public void setPidPath(String pidPath) {
        this.pidPath = pidPath;
    }

    /** @return the id of the parent item: the last segment of the pid path, or null without a path. */
    public String getPid() {
        if (pidPath == null || pidPath.length() == 0) {
            return null;
        }
        int dot = pidPath.lastIndexOf('.');
        return dot < 0 ? pidPath : pidPath.substring(dot + 1);
    }

    /** @return the n-th segment (0 = root) of the pid path, or null when there is none. */
    public String getNthPid(int n) {
        if (pidPath == null || pidPath.length() == 0 || n < 0) {
            return null;
        }
        String[] segments = pidPath.split("\\.");
        return n < segments.length ? segments[n] : null;
    }

    public Integer getRank() {
        return Integer.valueOf(rank);
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
