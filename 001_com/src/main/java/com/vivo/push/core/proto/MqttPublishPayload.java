/*
 * Holds the file-level protobuf descriptor, plus the per-message descriptors and reflective
 * accessor tables that MessageInfo, CustomInfo and NotificationInfo read in getDescriptor and
 * internalGetFieldAccessorTable. All of them are assigned once in the static block, by a callback
 * that the library invokes after building the file descriptor. The three message classes and their
 * enums reach these fields only through that callback's results.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

public final class MqttPublishPayload {
    static FileDescriptor descriptor;
    static Descriptor internal_static_com_vivo_push_core_proto_CustomInfo_descriptor;
    static FieldAccessorTable internal_static_com_vivo_push_core_proto_CustomInfo_fieldAccessorTable;
    static Descriptor internal_static_com_vivo_push_core_proto_MessageInfo_descriptor;
    static FieldAccessorTable internal_static_com_vivo_push_core_proto_MessageInfo_fieldAccessorTable;
    static Descriptor internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor;
    static FieldAccessorTable internal_static_com_vivo_push_core_proto_NotificationInfo_fieldAccessorTable;

    private MqttPublishPayload() {
    }

    /**
     * Registers nothing.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{"", "", ""};
        // Builds the file descriptor with no dependency files, then calls the assigner below,
        // which stores the results.
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], new InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(FileDescriptor fileDescriptor) {
                MqttPublishPayload.descriptor = fileDescriptor;
                // Message types are looked up by position: 0 is MessageInfo, 1 is CustomInfo, 2 is
                // NotificationInfo. The enum getDescriptor methods index further into these
                // descriptors, so changing the order breaks both.
                MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_descriptor = (Descriptor) MqttPublishPayload.getDescriptor().getMessageTypes().get(0);
                // Names are listed in field-number order. The library looks up the matching
                // accessor methods by these names when a class first binds its table.
                MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_fieldAccessorTable = new FieldAccessorTable(MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_descriptor, new String[]{"MessageType", "PushMessage", "TimeOut", "AppVersion", "SdkVersion", "Signature", "TargetType", "TargetContent", "AppId"});
                MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_descriptor = (Descriptor) MqttPublishPayload.getDescriptor().getMessageTypes().get(1);
                MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_fieldAccessorTable = new FieldAccessorTable(MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_descriptor, new String[]{"Code", "Content"});
                MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor = (Descriptor) MqttPublishPayload.getDescriptor().getMessageTypes().get(2);
                MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_fieldAccessorTable = new FieldAccessorTable(MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor, new String[]{"Title", "Content", "IconUrl", "CoverUrl", "NotifyType", "SkipType", "SkipContent", "ShowTime", "DelayTime", "NetworkShow", "PurePicUrl"});
                // Returning null tells the library that no extension registry is needed.
                return null;
            }
        });
    }
}
