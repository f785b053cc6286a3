package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectCountryUseCaseTest {

    private static CountryWithCallingCode country(String region, String name, int code) {
        return new CountryWithCallingCode(region, name, code, "flags/" + region + ".png");
    }

    @Test
    public void savedCountryBecomesTheSelectedOne() {
        SelectedCountryRepository repository = new SelectedCountryRepository();
        List<CountryWithCallingCode> seen = new ArrayList<>();
        repository.items.observeForever(seen::add);
        CountryWithCallingCode norway = country("NO", "Norway", 47);
        new SelectCountryUseCase(repository).save(norway);
        assertSame(norway, repository.items.getValue());
        assertEquals(Arrays.asList(norway), seen);
    }

    @Test
    public void countriesAreListedByDisplayName() {
        List<CountryWithCallingCode> list = new ArrayList<>(Arrays.asList(
                country("SE", "Sweden", 46), country("AT", "Austria", 43), country("NO", "Norway", 47)));
        list.sort(new CountryComparator<>());
        assertEquals("Austria (+43)", list.get(0).getDisplayLabel());
        assertEquals("Sweden", list.get(2).countryDisplayName);
    }
}
