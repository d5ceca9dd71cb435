package com.vivo.push.core.proto;

import com.google.protobuf.cl;
import com.google.protobuf.cq;
import com.google.protobuf.cr;
import com.google.protobuf.cz;
import com.google.protobuf.du;

public final class MqttPublishPayload {
    static cq descriptor;
    static cl internal_static_com_vivo_push_core_proto_CustomInfo_descriptor;
    static du internal_static_com_vivo_push_core_proto_CustomInfo_fieldAccessorTable;
    static cl internal_static_com_vivo_push_core_proto_MessageInfo_descriptor;
    static du internal_static_com_vivo_push_core_proto_MessageInfo_fieldAccessorTable;
    static cl internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor;
    static du internal_static_com_vivo_push_core_proto_NotificationInfo_fieldAccessorTable;

    private MqttPublishPayload() {
    }

    public static void registerAllExtensions(cz registry) {
    }

    public static cq getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{"", "", ""};
        cq.a(descriptorData, new cq[0], new cr() {
            public cz assignDescriptors(cq fileDescriptor) {
                MqttPublishPayload.descriptor = fileDescriptor;
                MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_descriptor = (cl) MqttPublishPayload.getDescriptor().ii().get(0);
                MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_fieldAccessorTable = new du(MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_descriptor, new String[]{"MessageType", "PushMessage", "TimeOut", "AppVersion", "SdkVersion", "Signature", "TargetType", "TargetContent", "AppId"});
                MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_descriptor = (cl) MqttPublishPayload.getDescriptor().ii().get(1);
                MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_fieldAccessorTable = new du(MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_descriptor, new String[]{"Code", "Content"});
                MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor = (cl) MqttPublishPayload.getDescriptor().ii().get(2);
                MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_fieldAccessorTable = new du(MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor, new String[]{"Title", "Content", "IconUrl", "CoverUrl", "NotifyType", "SkipType", "SkipContent", "ShowTime", "DelayTime", "NetworkShow", "PurePicUrl"});
                return null;
            }
        });
    }
}
