/*
 * Extends LocalObjectData with an int count that starts at zero until setCount stores one.
 */
package com.bririfen.n1cloudlib.bean;

public class LocalFolderData extends LocalObjectData {

    protected int mCount = 0;

    public void setCount(int conut){
        mCount = conut;
    }

    public int getCount(){
        return mCount;
    }
}
