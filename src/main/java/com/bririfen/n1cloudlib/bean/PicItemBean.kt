package com.bririfen.n1cloudlib.bean

import java.io.Serializable

/**
 * Serializable, and every field has a default, so the no-argument constructor can build an empty
 * item before fields are filled.
 */
data class PicItemBean (
    var id: Long = 0,//图片id号
    var date: String = "",//日期
    var dateTaken: String = "",//拍摄时间
    var dataAdded: String = "",//添加时间
    var path: String = "",//图片路径
    var size: Long = 0,//文件大小
    var name: String = "",//文件名字
    var dicPath: String = "", //文件夹路径
    var isCheck: Boolean = false, //是否选中
    var type: Int = 0, //文件类型
    var cover: String = "" //视频封面
) : Serializable
