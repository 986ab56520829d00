package com.bririfen.n1cloudlib.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * 分组列表实体类
 */
data class PicDataItemBean(
    override val isHeader: Boolean,//是否是头
    var item: Any,//列表项数据
    var isCheckAll: Boolean,//是否被选中
) : SectionEntity
