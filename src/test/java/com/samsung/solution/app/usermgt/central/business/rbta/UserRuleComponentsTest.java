/*
 * Builds each user rule component through its factory, feeds the deserializer the parameter JSON
 * in writeUTF form, and evaluates or executes the result on a context that yields one OSGi Event.
 * A three-level group tree lives in a map that the IUserManagementService proxy serves through
 * getGroup; the same proxy records each moveUsersToGroup call in moves. Each event is an
 * add-to-group event carrying the user under "EventResourceKey" and, when given, the target group.
 * The factories' deserializers are rebuilt on every call, so no rule state carries over between
 * checks.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.base.central.localapi.rbta.Rule;
import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroup;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.spi.types.IExecutionContextSpi;

import org.junit.Test;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

/**
 * The rule components on users, rebuilt by their factories from the stored form the rule editor's rules are kept in
 * (the parameter as written by DataOutput.writeUTF): the group condition with and without subgroups, the property
 * condition's "or" and "and", and the move action.
 */
public class UserRuleComponentsTest {

    /**
     * The same name is passed to each of the three factories below.
     */
    private static final String USERS = "net.xoaframework.ext.aa.IXoaUserDetails";

    /**
     * Filled by group() as the fields below are initialized; it must be declared above all, team
     * and subteam, because field initializers run in textual order and group() writes to it.
     */
    private final Map<Long, Group> groups = new HashMap<Long, Group>();

    /** the calls the move action made: group id, then the user ids */
    private final List<Object> moves = new ArrayList<Object>();

    /**
     * Only getGroup and moveUsersToGroup are answered; any other method throws
     * UnsupportedOperationException, so an unexpected service call fails the test.
     */
    private final IUserManagementService userManagement = (IUserManagementService) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {IUserManagementService.class}, (proxy, method, args) -> {
                if (method.getName().equals("getGroup")) {
                    return groups.get(args[0]);
                }
                if (method.getName().equals("moveUsersToGroup")) {
                    moves.add(args[0]);
                    moves.add(args[1]);
                    return null;
                }
                throw new UnsupportedOperationException(method.getName());
            });

    /**
     * A LogService whose four log methods all discard their arguments.
     */
    private static final LogService LOG = new LogService() {
        public void log(int level, String message) {
        }

        public void log(int level, String message, Throwable exception) {
        }

        @SuppressWarnings("rawtypes")
        public void log(ServiceReference sr, int level, String message) {
        }

        @SuppressWarnings("rawtypes")
        public void log(ServiceReference sr, int level, String message, Throwable exception) {
        }
    };

    /**
     * The parent chain is subteam (id 3) to team (id 2) to all (id 1), which has no parent.
     */
    private final Group all = group(1L, null);
    private final Group team = group(2L, all);
    private final Group subteam = group(3L, team);

    /**
     * Creates a UserGroup with the given id and parent and registers it in groups so that
     * getGroup(id) finds it.
     */
    private Group group(Long id, Group parent) {
        Group group = new UserGroup();
        group.setResourceId(id);
        group.setParent(parent);
        groups.put(id, group);
        return group;
    }

    /**
     * writeUTF writes a two-byte length followed by the modified UTF-8 bytes of the JSON; this
     * byte form is what each deserializer receives.
     */
    private static byte[] stored(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(json);
        return bytes.toByteArray();
    }

    private static IExecutionContextSpi on(Event event) {
        // The context returns the event only for the key equal to Event's class name, and null for
        // any other key.
        return key -> Event.class.getName().equals(key) ? event : null;
    }

    private static Event addedToGroup(Group group, LocalUser user) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("EventResourceKey", user);
        // Passing a null group leaves the target key out of the event, which the no-group test
        // relies on.
        if (group != null) {
            properties.put(IUserManagementEventKeys.TARGET_USER_GROUP, group);
        }
        return new Event(IUserManagementEventKeys.ADD_TO_GROUP_TOPIC, properties);
    }

    /**
     * Deserializes the group condition from json and evaluates it on an event that adds a Sales
     * user to target.
     */
    private boolean groupIs(String json, Group target) throws Exception {
        UserGroupIsConditionFactory factory = new UserGroupIsConditionFactory(null, LOG, "UserGroupIs", "Samsung.UniThru",
                USERS, UserGroupIsConditionSpiImpl.class.getName(), userManagement);
        return factory.getConditionDeserializer(new Rule()).deserialize(stored(json))
                .evaluate(on(addedToGroup(target, user("Sales"))));
    }

    private static LocalUser user(String department) {
        // Resource id 21 is the id the move action is expected to pass on.
        LocalUser user = new LocalUser(7L, "sam", "Sam", Calendar.getInstance());
        user.setResourceId(21L);
        user.setDepartment(department);
        return user;
    }

    @Test
    public void groupConditionHoldsForTheGroupAndBelowIt() throws Exception {
        // groupId 2 holds for team itself and for subteam below it, and groupId 1 holds for
        // subteam two levels down; groupId 3 fails for team, its parent, so the match goes only
        // from the event's group upward.
        assertTrue(groupIs("{\"groupId\":2}", team));
        assertTrue(groupIs("{\"groupId\":2}", subteam));
        assertTrue(groupIs("{\"groupId\":1}", subteam));
        assertFalse(groupIs("{\"groupId\":3}", team));
    }

    @Test
    public void groupConditionWithoutSubgroupsHoldsForTheGroupOnly() throws Exception {
        // With groupWithSubgroups false, groupId 1 matches all itself but not subteam, which lies
        // below it.
        assertTrue(groupIs("{\"groupId\":1,\"groupWithSubgroups\":false}", all));
        assertFalse(groupIs("{\"groupId\":1,\"groupWithSubgroups\":false}", subteam));
    }

    @Test
    public void groupConditionFailsOnAnEventWithoutGroup() throws Exception {
        assertFalse(groupIs("{\"groupId\":1}", null));
    }

    @Test
    public void propertyConditionJoinsItsPropertiesByOrOrAnd() throws Exception {
        UserPropertyConditionFactory factory = new UserPropertyConditionFactory(null, LOG, "UserProperty", "Samsung.UniThru",
                USERS, UserPropertyConditionSpiImpl.class.getName());
        String properties = "\"properties\":[{\"property\":\"department\",\"compoundOption\":\"STR_EQ\",\"propertyValue\":\"Sales\"},"
                + "{\"property\":\"accountId\",\"compoundOption\":\"STR_EQ\",\"propertyValue\":\"sam\"}]";
        // User sam in department Support: the accountId property matches, the department property
        // does not.
        Event supportSam = addedToGroup(team, user("Support"));
        // Under "or" the single matching property is enough.
        assertTrue(factory.getConditionDeserializer(new Rule()).deserialize(stored("{\"filterMatch\":\"or\"," + properties + "}"))
                .evaluate(on(supportSam)));
        // Under "and" the mismatched department makes the condition fail.
        assertFalse(factory.getConditionDeserializer(new Rule()).deserialize(stored("{\"filterMatch\":\"and\"," + properties + "}"))
                .evaluate(on(supportSam)));
        // Department "sales" in lower case still matches "Sales" under STR_EQ, and the accountId
        // matches too, so "and" holds.
        assertTrue(factory.getConditionDeserializer(new Rule()).deserialize(stored("{\"filterMatch\":\"and\"," + properties + "}"))
                .evaluate(on(addedToGroup(team, user("sales")))));
    }

    @Test
    public void moveActionMovesTheUserOfTheEvent() throws Exception {
        MoveUserToGroupActionFactory factory = new MoveUserToGroupActionFactory(null, LOG, "MoveUserToGroup", "Samsung.UniThru",
                USERS, MoveUserToGroupAction.class.getName(), userManagement);
        factory.getActionDeserializer(new Rule()).deserialize(stored("{\"groupId\":3}")).execute(on(addedToGroup(team, user("Sales"))));
        // The move goes to group 3 from the parameter, not to team (id 2) from the event, and
        // moves the one user of the event, id 21.
        assertEquals(Arrays.<Object>asList(3L, Arrays.asList(21L)), moves);
    }
}
