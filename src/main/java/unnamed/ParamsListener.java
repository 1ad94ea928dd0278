/*
 * Write action that encodes the stored params' name, type and value into the given ProtoWriter
 * through EventProtoEncoder.writeNamedValue.
 */
package unnamed;

public class ParamsListener implements SessionLoader.WriteAction {
    public final SessionLoader loader;
    public final NamedValueParams params;

    public ParamsListener(SessionLoader loader, NamedValueParams params) {
        this.loader = loader;
        this.params = params;
    }

    @Override
    public void writeTo(ProtoWriter event) {
        EventProtoEncoder.writeNamedValue(event, params.name, params.type, params.value);
    }
}
