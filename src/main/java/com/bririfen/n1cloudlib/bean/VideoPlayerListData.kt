package com.bririfen.n1cloudlib.bean

/**
 * One entry of VideoPlayerListBean's playlist; no field has a default.
 */
data class VideoPlayerListData(
    val name: String, //视频名字
    val path: String, //视频路径
    val thumb: String, //视频封面
)
