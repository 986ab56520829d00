package com.bririfen.n1cloudlib.bean;

import java.io.Serializable;

/**
 * A local file or folder: what a listing shows of either.
 */
public class LocalObjectData implements Serializable {

    /**
     * Name and path are set separately, and nothing keeps the name equal to the path's last part.
     */
    protected String mName;
    protected String mPath;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
