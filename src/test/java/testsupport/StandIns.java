package testsupport;

import org.junit.rules.ExternalResource;

import standin.AppPaymentStandIn;
import standin.BankDirectoryStandIn;
import standin.BankSessions;
import standin.CardStandIn;
import standin.CasStandIn;
import standin.OmbStandIn;
import standin.StandInServer;
import standin.TanStandIn;
import standin.VersionCheckStandIn;
import standin.WebTanStandIn;

/**
 * Starts the stand-in servers (stubs/standin) on 127.0.0.1:443 before a test and stops them after.
 * The version check starts with current version 21.47.1 and minimum 21.0.0.
 */
public final class StandIns extends ExternalResource {

    public BankDirectoryStandIn banks;
    public VersionCheckStandIn versions;
    public BankSessions sessions;
    public TanStandIn tans;
    public CardStandIn cards;
    public AppPaymentStandIn payments;
    public CasStandIn cas;
    public WebTanStandIn webTan;
    public OmbStandIn omb;
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer();
        banks = new BankDirectoryStandIn();
        versions = new VersionCheckStandIn("21.47.1", "21.0.0");
        sessions = new BankSessions();
        tans = new TanStandIn();
        cards = new CardStandIn(sessions, tans);
        omb = new OmbStandIn(sessions, tans);
        banks.register(server);
        versions.register(server);
        payments = new AppPaymentStandIn();
        tans.register(server);
        cards.register(server);
        payments.register(server);
        cas = new CasStandIn();
        cas.register(server);
        webTan = new WebTanStandIn();
        webTan.register(server);
        omb.register(server);
        server.start();
    }

    @Override
    protected void after() {
        server.close();
    }
}
