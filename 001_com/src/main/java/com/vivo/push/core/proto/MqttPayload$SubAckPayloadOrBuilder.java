/*
 * Read accessors for the repeated return-code list, which the SubAck payload message implements.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface MqttPayload$SubAckPayloadOrBuilder extends MessageOrBuilder 
{ 
	List<MqttPayload$SubReturnCode> getReturnCodeList();
	
    int getReturnCodeCount();
    
    MqttPayload$SubReturnCode getReturnCode(int index);
}
