package com.bririfen.n1cloudlib.bean

/**
 * 选择日期实体类
 */
data class SelectPicDateBean(
    var date: String,//日期
    var itemList: List<PicItemBean>,//图片列表
    var isCheckAll: Boolean,//是否全选
)
