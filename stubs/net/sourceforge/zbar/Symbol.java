/*
 * Stand-in for ZBar's native symbol (net.sourceforge.zbar): one decoded code, its text and ZBar
 * symbology id.
 */
package net.sourceforge.zbar;

import java.nio.charset.StandardCharsets;

public class Symbol {
    private final String data;
    private final int type;

    Symbol(String data, int type) {
        this.data = data;
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public byte[] getDataBytes() {
        return data.getBytes(StandardCharsets.UTF_8);
    }

    public int getType() {
        return type;
    }
}
