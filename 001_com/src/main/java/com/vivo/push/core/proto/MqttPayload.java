package com.vivo.push.core.proto;

import com.google.protobuf.cl;
import com.google.protobuf.cq;
import com.google.protobuf.cr;
import com.google.protobuf.cz;
import com.google.protobuf.du;

public final class MqttPayload {
    private MqttPayload() {
    }

    public static void registerAllExtensions(cz registry) { }

    static cl internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor;
    static du internal_static_com_vivo_push_core_proto_ConnAckPayload_fieldAccessorTable;
    static cl internal_static_com_vivo_push_core_proto_ConnectPayload_descriptor;
    static du internal_static_com_vivo_push_core_proto_ConnectPayload_fieldAccessorTable;
    static cl internal_static_com_vivo_push_core_proto_PubAckPayload_descriptor;
    static du internal_static_com_vivo_push_core_proto_PubAckPayload_fieldAccessorTable;
    static cl internal_static_com_vivo_push_core_proto_SubAckPayload_descriptor;
    static du internal_static_com_vivo_push_core_proto_SubAckPayload_fieldAccessorTable;
    static cl internal_static_com_vivo_push_core_proto_SubscribePayload_descriptor;
    static du internal_static_com_vivo_push_core_proto_SubscribePayload_fieldAccessorTable;
    static cl internal_static_com_vivo_push_core_proto_SubscribeTopic_descriptor;
    static du internal_static_com_vivo_push_core_proto_SubscribeTopic_fieldAccessorTable;
    static cl internal_static_com_vivo_push_core_proto_UnSubAckPayload_descriptor;
    static du internal_static_com_vivo_push_core_proto_UnSubAckPayload_fieldAccessorTable;
    static cl internal_static_com_vivo_push_core_proto_UnSubscribePayload_descriptor;
    static du internal_static_com_vivo_push_core_proto_UnSubscribePayload_fieldAccessorTable;
    static cl internal_static_com_vivo_push_core_proto_UnSubscribeTopic_descriptor;
    static du internal_static_com_vivo_push_core_proto_UnSubscribeTopic_fieldAccessorTable;

    static cq descriptor;

    public static cq getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"", "", ""};
        cr assigner = new cr() {
            @Override
            public final cz assignDescriptors(cq root) {
                MqttPayload.descriptor = root;
                MqttPayload.internal_static_com_vivo_push_core_proto_ConnectPayload_descriptor = MqttPayload.getDescriptor().ii().get(0);
                MqttPayload.internal_static_com_vivo_push_core_proto_ConnectPayload_fieldAccessorTable = new du(MqttPayload.internal_static_com_vivo_push_core_proto_ConnectPayload_descriptor, new String[]{"ClientId", "UserName", "Password", "NetType", "SdkVersion"});
                MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor = MqttPayload.getDescriptor().ii().get(1);
                MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_fieldAccessorTable = new du(MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor, new String[]{"KeepAliveTime", "Signature"});
                MqttPayload.internal_static_com_vivo_push_core_proto_SubscribePayload_descriptor = MqttPayload.getDescriptor().ii().get(2);
                MqttPayload.internal_static_com_vivo_push_core_proto_SubscribePayload_fieldAccessorTable = new du(MqttPayload.internal_static_com_vivo_push_core_proto_SubscribePayload_descriptor, new String[]{"Topics"});
                MqttPayload.internal_static_com_vivo_push_core_proto_SubscribeTopic_descriptor = MqttPayload.getDescriptor().ii().get(3);
                MqttPayload.internal_static_com_vivo_push_core_proto_SubscribeTopic_fieldAccessorTable = new du(MqttPayload.internal_static_com_vivo_push_core_proto_SubscribeTopic_descriptor, new String[]{"TopicName", "AppKey", "AppVersion", "SdkVersion", "AppPkgname"});
                MqttPayload.internal_static_com_vivo_push_core_proto_SubAckPayload_descriptor = MqttPayload.getDescriptor().ii().get(4);
                MqttPayload.internal_static_com_vivo_push_core_proto_SubAckPayload_fieldAccessorTable = new du(MqttPayload.internal_static_com_vivo_push_core_proto_SubAckPayload_descriptor, new String[]{"ReturnCode"});
                MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribePayload_descriptor = MqttPayload.getDescriptor().ii().get(5);
                MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribePayload_fieldAccessorTable = new du(MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribePayload_descriptor, new String[]{"Topics"});
                MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_descriptor = MqttPayload.getDescriptor().ii().get(6);
                MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_fieldAccessorTable = new du(MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_descriptor, new String[]{"TopicName", "AppKey"});
                MqttPayload.internal_static_com_vivo_push_core_proto_UnSubAckPayload_descriptor = MqttPayload.getDescriptor().ii().get(7);
                MqttPayload.internal_static_com_vivo_push_core_proto_UnSubAckPayload_fieldAccessorTable = new du(MqttPayload.internal_static_com_vivo_push_core_proto_UnSubAckPayload_descriptor, new String[]{"ReturnCode"});
                MqttPayload.internal_static_com_vivo_push_core_proto_PubAckPayload_descriptor = MqttPayload.getDescriptor().ii().get(8);
                MqttPayload.internal_static_com_vivo_push_core_proto_PubAckPayload_fieldAccessorTable = new du(MqttPayload.internal_static_com_vivo_push_core_proto_PubAckPayload_descriptor, new String[]{""});
                return null;
            }
        };
        cq.a(descriptorData, new cq[0], assigner);
    }
}
