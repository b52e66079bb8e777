package com.bravarex.work.di;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bravarex.stubs.server.StandInServer;
import com.bravarex.wallet.TestApp;
import com.bravarex.work.data.impl.NetWorkDataSource;
import com.bravarex.work.ui.attendance.AttendanceViewModel;
import com.bravarex.work.ui.attendance.WorkRepository;
import com.fuzamei.componentservice.di.Chat33ViewModelFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.DKodein;
import org.kodein.di.Kodein;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypesKt;
import org.kodein.di.conf.GlobalKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The work module's Kodein bindings, added when the Application starts the chat module's injectors. */
@RunWith(RobolectricTestRunner.class)
public class WorkInjectorsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset(server);
    }

    @Test
    public void globalKodeinGivesTheWorkRepositoryAndAttendanceViewModel() {
        // getDirect makes each Instance call below return its value at once; TT turns the class
        // into a Kodein type token, and the null argument asks for the untagged binding.
        DKodein kodein = KodeinAwareKt.getDirect(GlobalKt.getGlobal(Kodein.Companion));
        WorkRepository repository = kodein.Instance(TypesKt.TT(WorkRepository.class), null);
        assertTrue(repository.getDataSource() instanceof NetWorkDataSource);
        AttendanceViewModel model = kodein.Instance(TypesKt.TT(AttendanceViewModel.class), null);
        assertSame(RuntimeEnvironment.getApplication(), model.getContext());
        assertTrue(model.getRepository().getDataSource() instanceof NetWorkDataSource);
        Chat33ViewModelFactory factory = kodein.Instance(TypesKt.TT(Chat33ViewModelFactory.class), null);
        // Passing only proves that create gives a different object from the instance Kodein
        // returned above.
        assertNotSame(model, factory.create(AttendanceViewModel.class));
    }
}
