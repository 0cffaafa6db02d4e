package com.tormelin.netprotocol;

import java.util.List;

/**
 * A page of entries read from local storage, in the shape of a response page.
 */
public class UniformData<T> {
    public boolean isSuccess;
    public BaseNdData.Pagination pagination;
    public List<T> content;
}
