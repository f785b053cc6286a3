/*
 * Empty generic interface that carries only a MessageType parameter and declares no methods.
 */
package unnamed;

public interface ProtoMessageType<MessageType>  {

}
