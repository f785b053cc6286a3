/*
 * Wraps a base Resources so that text and plural lookups first try the strings held by Localize,
 * falling back to the system resources. Configuration and display metrics are always read from the
 * base. Every configuration update is applied to both objects, and then the saved locale is
 * applied again so it is not overwritten.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.opera.android.loc.Localize;
import com.opera.mini.pro.R;

import java.util.Map;

public class LocalizedResources extends Resources {
    public final Resources base;

    /**
     * The constructor copies this object's initial configuration into the base and then applies
     * the saved locale.
     */
    public LocalizedResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.base = base;
        this.base.updateConfiguration(super.getConfiguration(), super.getDisplayMetrics());
        Localize.applyLocale(this, Localize.getSavedLocale());
    }

    /**
     * Reads the configuration and metrics from the base, since the getters delegate there, and
     * writes them into the superclass state so the two match.
     */
    public void syncConfiguration() {
        Configuration conf = getConfiguration();
        DisplayMetrics dm = getDisplayMetrics();
        super.updateConfiguration(conf, dm);
        this.base.updateConfiguration(conf, dm);
    }

    @Override // android.content.res.Resources
    public Configuration getConfiguration() {
        return this.base.getConfiguration();
    }

    @Override // android.content.res.Resources
    public DisplayMetrics getDisplayMetrics() {
        return this.base.getDisplayMetrics();
    }

    @Override // android.content.res.Resources
    public CharSequence getQuantityText(int id, int quantity) throws Resources.NotFoundException {
        Localize.PluralForm pluralForm;
        // The helper plural resource turns the quantity into the name of its plural category. For
        // example, it gives "one" for quantity 1 if the resource is defined that way. That name is
        // mapped through an index to a PluralForm, and an unrecognised name becomes OTHER.
        String quantityString = super.getQuantityText(R.plurals.quantity_helper, quantity).toString();
        char c = 65535;
        switch (quantityString) {
            case "few":
                c = 3;
                break;
            case "one":
                c = 0;
                break;
            case "two":
                c = 1;
                break;
            case "many":
                c = 4;
                break;
            case "zero":
                c = 2;
                break;
            case "other":
                c = 5;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                pluralForm = Localize.PluralForm.ONE;
                break;
            case 1:
                pluralForm = Localize.PluralForm.TWO;
                break;
            case 2:
                pluralForm = Localize.PluralForm.ZERO;
                break;
            case 3:
                pluralForm = Localize.PluralForm.FEW;
                break;
            case 4:
                pluralForm = Localize.PluralForm.MANY;
                break;
            default:
                pluralForm = Localize.PluralForm.OTHER;
                break;
        }
        // No localized plural set for this id, or neither the specific form nor OTHER present,
        // falls through to the system text.
        Map<Localize.PluralForm, String> forms = Localize.strings.pluralForms.get(id);
        String s;
        if (forms == null) {
            s = null;
        } else {
            s = forms.get(pluralForm);
            if (s == null) {
                // Fall back to the generic form when the specific one is missing
                s = forms.get(Localize.PluralForm.OTHER);
            }
        }
        if (s == null) {
            return super.getQuantityText(id, quantity);
        }
        return s;
    }

    @Override // android.content.res.Resources
    public CharSequence getText(int id) throws Resources.NotFoundException {
        // A null from Localize means there is no localized override, so the system resource is
        // used instead.
        String text = Localize.getString2(id);
        if (text == null) {
            return super.getText(id);
        }
        return text;
    }

    @Override // android.content.res.Resources
    public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        super.updateConfiguration(config, metrics);
        // base is null until the constructor body assigns it, so an earlier call only updates the
        // superclass state.
        if (this.base != null) {
            this.base.updateConfiguration(config, metrics);
            Localize.applyLocale(this, Localize.getSavedLocale());
        }
    }
}
