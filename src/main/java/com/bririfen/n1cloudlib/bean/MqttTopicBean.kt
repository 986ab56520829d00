package com.bririfen.n1cloudlib.bean

import java.io.Serializable

/**
 * Mqtt topic实体类
 */
data class MqttTopicBean(
    var topic: String, // 必填，主题
    var qos: Int, // 服务质量（0，1，2）
) : Serializable
