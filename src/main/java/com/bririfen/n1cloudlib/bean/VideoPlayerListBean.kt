package com.bririfen.n1cloudlib.bean

/**
 * 视频播放列表实体类
 */
data class VideoPlayerListBean(
    val pos: Int,//播放位置
    val videoList: List<VideoPlayerListData>,//播放列表
)
