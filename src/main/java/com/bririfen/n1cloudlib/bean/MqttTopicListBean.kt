package com.bririfen.n1cloudlib.bean

import java.io.Serializable

/**
 * Mqtt topic列表实体类
 */
data class MqttTopicListBean(
    val topcList: List<MqttTopicBean>, // topic列表
) : Serializable
