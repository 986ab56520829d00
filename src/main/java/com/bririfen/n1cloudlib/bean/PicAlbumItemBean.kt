package com.bririfen.n1cloudlib.bean

import java.io.Serializable

/**
 * 图片专辑实体类
 */
data class PicAlbumItemBean(
    var fileName: String = "",//相册名
    var item: ArrayList<PicItemBean>,//相册内的图片列表
) : Serializable
