/*
 * A checked exception that carries no message and no cause.
 */
package lona.minecraft.common.skillview.network.protocol.packet.exception;

public class UnpackException extends Exception {

    public UnpackException() { }

}
