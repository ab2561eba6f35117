/*
 * Plain bean for one region entry. It holds a code, a name, an alias and an extra string, each set
 * and read with no checks.
 */
package com.ralvotec.android.mainframe.view.more;

public class RegionItem {
    private String code;
    private String extra;
    private String name;
    private String alias;

    public RegionItem() {
        super();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getName() {
        return this.name;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alis) {
        this.alias = alis;
    }
}
