package com.bririfen.n1cloudlib.bean;

/**
 * The command body posted to the box's file service; jsonparam holds a JsonparamDTO1 (first page)
 * or a JsonparamDTO (later pages, with the baseinfo cursor) as JSON text.
 */
public class MftpHttpFiileListParamBean {

    /**
     * The public fields are serialized by name, so renaming one changes the body sent.
     */
    public int version;
    public String username;
    public String token;
    public String cmd;
    public String protobufparam;
    public String[] params;
    /**
     * This is JSON text, not an object, so the page parameters end up encoded twice.
     */
    public String jsonparam;

    /**
     * A later page: the first page's parameters and the cursor.
     */
    public static class JsonparamDTO extends JsonparamDTO1 {
        /**
         * The last entry of the previous page; the listing goes on after it.
         */
        public BaseinfoDTO baseinfo;

        /**
         * Same fields as a file list entry, but numeric here where CloudFileListBean holds text.
         */
        public static class BaseinfoDTO {
            public String name;
            public int type;
            public long size;
            public long ctime;
            public long mtime;
            public long id;
        }
    }

    public static class JsonparamDTO1 {
        public String path;
        public int type;
        public boolean hasbaseinfo;
        public int limit;
        public boolean folderonly;
        public boolean regonly;
        public boolean withhidden;
        public int order;
        public boolean desc;
    }
}
