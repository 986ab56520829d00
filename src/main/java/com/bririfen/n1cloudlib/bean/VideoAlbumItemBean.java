/*
 * Pairs a folder name with its list of LocalFileData; being Serializable, the pair can be passed
 * on as one object.
 */
package com.bririfen.n1cloudlib.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoAlbumItemBean implements Serializable{

    /**
     * Starts with an empty name but a null item list until setItem is called.
     */
    public VideoAlbumItemBean(){
        fileName = "";
    }
    public VideoAlbumItemBean(String folderName, ArrayList<LocalFileData> list){
        fileName = folderName;
        item = list;
    }
    private String fileName;
    private ArrayList<LocalFileData> item;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public ArrayList<LocalFileData> getItem() {
        return item;
    }

    public void setItem(ArrayList<LocalFileData> item) {
        this.item = item;
    }
}
