/*
 * Declares how packets are framed into bytes and parsed back from bytes.
 */
package lona.minecraft.common.skillview.network.protocol;

import java.util.List;

public interface IProtocol {

    // 发送
    byte[] send(IPacket packet);

    // 接收
    List<IPacket> recv(byte[] bytes);
}
