// Stand-in for Luban's (top.zibin.luban) CompressionPredicate, which no registry here serves.
package top.zibin.luban;

/**
 * Says whether the file at a path is to be compressed.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
