/*
 * Builds the start, end and offset animations of a trim path from ShapeTrimData, registers them
 * with the layer and listens to all three. Any change in one of them is relayed to every listener
 * in listeners, and the key is the trim data's name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements ChangeSource, Animatable.ValueChangedListener {
   public final String name;
   public final boolean hidden;
   public final ShapeTrimData.TrimPathType type;
   public final Animatable<?, Float> start;
   public final Animatable<?, Float> end;
   public final Animatable<?, Float> offset;
   public final List<Animatable.ValueChangedListener> listeners = new ArrayList<>();

   public TrimPathContent(ContentLayerHost layer, ShapeTrimData data) {
      this.name = data.name;
      this.hidden = data.hidden;
      this.type = data.type;
      this.start = data.start.createAnimation();
      this.end = data.end.createAnimation();
      this.offset = data.offset.createAnimation();
      layer.addAnimation(this.start);
      layer.addAnimation(this.end);
      layer.addAnimation(this.offset);
      this.start.listeners.add(this);
      this.end.listeners.add(this);
      this.offset.listeners.add(this);
   }

   @Override
   public void onValueChanged() {
      // The index loop calls listeners in insertion order.
      for(int i = 0; i < this.listeners.size(); ++i) {
         this.listeners.get(i).onValueChanged();
      }
   }

   @Override
   public String getKey() {
      return this.name;
   }

   /**
    * Contributes nothing, so both lists are left unchanged.
    */
   @Override
   public void collectDiff(List<ChangeSource> list, List<ChangeSource> remainder) {
   }
}
