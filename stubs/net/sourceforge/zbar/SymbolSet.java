/*
 * Stand-in for ZBar's native symbol set (net.sourceforge.zbar): the symbols that one scan found.
 */
package net.sourceforge.zbar;

import java.util.ArrayList;

public class SymbolSet extends ArrayList<Symbol> {
}
