/*
 * Contract for changing a held list: replace it, empty it, append one or many, or remove by index.
 */
package com.ixlefen.ixlefen.util.loading;

import java.util.List;

public interface Refreshable {
    public void refresh(List list);

    public void clear();

    public void add(Object obj);

    public void delete(int index);

    public void addAll(List list);
}
