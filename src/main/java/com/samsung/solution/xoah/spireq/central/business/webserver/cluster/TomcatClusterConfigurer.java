/*
 * Sets up and adjusts Tomcat session clustering on the engine that owns the given service, using a
 * static member list built from the instances a listing service reports. When the engine has no
 * cluster yet, configureCluster builds a SimpleTcpCluster with a pooled parallel sender, an NIO
 * receiver on this instance's cluster port, ping, failure-detection, dispatch and
 * static-membership interceptors, and replication valves. When a cluster already exists, it only
 * refreshes the static members. changePorts restarts the existing channel on a new receiver port
 * and tries to restart it on the old port if that fails. Both public methods find the engine by
 * walking up from the service's container.
 */
package com.samsung.solution.xoah.spireq.central.business.webserver.cluster;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;
import com.samsung.solutions.xoah.spireq.central.localapi.webserver.ITomcatClusterConfigurer;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.solutionplatform.utils.impl.PortUtils;

import org.apache.catalina.Cluster;
import org.apache.catalina.Container;
import org.apache.catalina.Engine;
import org.apache.catalina.Service;
import org.apache.catalina.ha.session.ClusterSessionListener;
import org.apache.catalina.ha.tcp.ReplicationValve;
import org.apache.catalina.ha.tcp.SimpleTcpCluster;
import org.apache.catalina.tribes.Channel;
import org.apache.catalina.tribes.ChannelException;
import org.apache.catalina.tribes.ChannelReceiver;
import org.apache.catalina.tribes.Member;
import org.apache.catalina.tribes.group.GroupChannel;
import org.apache.catalina.tribes.group.interceptors.MessageDispatch15Interceptor;
import org.apache.catalina.tribes.group.interceptors.StaticMembershipInterceptor;
import org.apache.catalina.tribes.group.interceptors.TcpFailureDetector;
import org.apache.catalina.tribes.group.interceptors.TcpPingInterceptor;
import org.apache.catalina.tribes.membership.StaticMember;
import org.apache.catalina.tribes.transport.ReplicationTransmitter;
import org.apache.catalina.tribes.transport.nio.NioReceiver;
import org.apache.catalina.tribes.transport.nio.PooledParallelSender;
import org.apache.commons.lang.ObjectUtils;
import org.apache.log4j.Logger;

public class TomcatClusterConfigurer implements ITomcatClusterConfigurer {

    private final static Logger logger = Logger.getLogger(TomcatClusterConfigurer.class);

    private final Service tomcatService;
    private final IListingManagerService listingManagerService;

    public TomcatClusterConfigurer(Service tomcatService,
                                   IListingManagerService listingManagerService) {
        this.tomcatService = tomcatService;
        this.listingManagerService = listingManagerService;
    }

    /**
     * Assumes the engine's cluster is a SimpleTcpCluster with a GroupChannel; any other type
     * causes a ClassCastException. Returns the first StaticMembershipInterceptor in the channel's
     * chain, or null if there is none.
     */
    private StaticMembershipInterceptor getInterceptor(Engine engine) {
        SimpleTcpCluster cluster = (SimpleTcpCluster) engine.getCluster();
        GroupChannel channel = (GroupChannel) (cluster.getChannel());

        StaticMembershipInterceptor staticMembershipInterceptor
                = null;
        Iterator<?> iterator = channel.getInterceptors();
        while (staticMembershipInterceptor == null && iterator.hasNext()) {
            Object interceptor = iterator.next();
            if (interceptor instanceof StaticMembershipInterceptor)
                staticMembershipInterceptor
                        = (StaticMembershipInterceptor) interceptor;
        }

        return staticMembershipInterceptor;
    }

    @Override
    public synchronized void configureCluster(Instance thisInstance) throws Exception {
        Engine engine = getEngine(tomcatService.getContainer());

		// A missing engine is logged and the call returns normally, so the caller gets no error.
		if (engine == null) {
			String message = "Error while configuring cluster: Can't find Engine in Tomcat";
			logger.error(message);
			return;
		}


        // On an existing cluster only the member list is refreshed; if its channel has no
        // static-membership interceptor, nothing changes.
        if (engine.getCluster() != null) {
            StaticMembershipInterceptor membershipInterceptor
                    = getInterceptor(engine);

            if (membershipInterceptor != null) {
                configureClusterMembers(membershipInterceptor, thisInstance);
            }
        } else {

            // Check if port is available
            int clusterPort = thisInstance.getClusterInfo().getClusterPort();
            // The port is probed before anything is built, so a taken port fails with a message
            // code carrying the port number and leaves the engine without a cluster.
            if (!PortUtils.isPortAvailable(PortUtils.getHostName(), clusterPort)) {

                String errorMessage = "Error while configuring cluster: Port "
                        + clusterPort + " is not available";
                logger.error(errorMessage);

                throw new MessageCodeIdException("instancemgt.cant.change.port",
                        new Serializable[]{clusterPort});
            }

            // The engine's JVM route becomes this instance's id, which Tomcat appends to session
            // ids.
            engine.setJvmRoute(thisInstance.getInstanceId());

            SimpleTcpCluster cluster = new SimpleTcpCluster();

            cluster.setChannelSendOptions(8);
            cluster.setChannelStartOptions(3);

            UniThruWebSessionManager webSessionManager = new UniThruWebSessionManager();
            webSessionManager.setStateTransferTimeout(1); // 1 second
            cluster.setManagerTemplate(webSessionManager);

            GroupChannel channel = new GroupChannel();

            ReplicationTransmitter channelSender = new ReplicationTransmitter();
            PooledParallelSender sender = new PooledParallelSender();
            channelSender.setTransport(sender);
            channel.setChannelSender(channelSender);

            NioReceiver receiver = new NioReceiver();
            receiver.setHost(PortUtils.getHostName());
            receiver.setPort(clusterPort);
            receiver.setAutoBind(0);
            receiver.setSelectorTimeout(100);
            receiver.setMaxThreads(6);
            channel.setChannelReceiver(receiver);

            TcpPingInterceptor tcpPingInterceptor = new TcpPingInterceptor();
            channel.addInterceptor(tcpPingInterceptor);

            TcpFailureDetector tcpFailureDetector = new TcpFailureDetector();
            channel.addInterceptor(tcpFailureDetector);

            MessageDispatch15Interceptor dispatchInterceptor = new MessageDispatch15Interceptor();
            channel.addInterceptor(dispatchInterceptor);

            StaticMembershipInterceptor membershipInterceptor = new StaticMembershipInterceptor();
            // Members are filled in before the interceptor joins the channel, so the channel
            // starts with the full static list.
            configureClusterMembers(membershipInterceptor, thisInstance);
            channel.addInterceptor(membershipInterceptor);

            cluster.setChannel(channel);

            ReplicationValve replicationValve = new ReplicationValve();
            replicationValve.setCluster(cluster);
            replicationValve.setFilter("");
            cluster.addValve(replicationValve);

            XoaSessionValve sessionValve = new XoaSessionValve();
            sessionValve.setCluster(cluster);
            cluster.addValve(sessionValve);

            ClusterSessionListener sessionListener = new ClusterSessionListener();
            cluster.addClusterListener(sessionListener);

            // The cluster is attached last, once its channel, valves and listener are complete.
            engine.setCluster(cluster);
        }
    }

    /**
     * Removes every StaticMember already registered, then adds one member for each listed instance
     * other than this one. Instance ids must be UUID strings; an entry that fails is logged and
     * skipped without stopping the others. If the listing is empty, the result is an empty member
     * list.
     */
    private void configureClusterMembers(
            StaticMembershipInterceptor membershipInterceptor,
            Instance thisInstance) {

        // Remove old cluster members if they exist
        Member[] oldMembers = membershipInterceptor.getMembers();
        if (oldMembers != null) {
            for (int i = 0; i < oldMembers.length; i++) {
                Member member = oldMembers[i];
                if (member instanceof StaticMember) {
                    membershipInterceptor.removeStaticMember(member);
                }
            }
        }

        String thisInstanceId = thisInstance.getInstanceId();

        List<Instance> instances = getInstances();
        for (Instance instance : instances) {

            if (!thisInstanceId.equals(instance.getInstanceId())) {
                try {
                    byte[] uuid = convertToBytes(instance.getInstanceId());

                    StaticMember member = new StaticMember();
                    member.setHost(instance.getInstanceHostName());
                    member.setDomain(instance.getClusterInfo().getClusterDomainName());
                    member.setPort(instance.getClusterInfo().getClusterPort());
                    member.setSecurePort(instance.getClusterInfo().getSecurePort());
                    member.setUniqueId(uuid);
                    membershipInterceptor.addStaticMember(member);
                } catch (IllegalArgumentException ex) {
                    logger.error("configureCluster - can't convert instanceId to bytes");
                } catch (RuntimeException ex1) {
                    logger.error("Adding cluster member failed ", ex1);
                }
            }
        }
    }

    /**
     * Packs the UUID into 16 big-endian bytes, most significant half first. Example:
     * 00000000-0000-0000-0000-000000000001 gives fifteen zero bytes followed by 1.
     */
    private byte[] convertToBytes(String uuid) {
        UUID parsedUuid = UUID.fromString(uuid);
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(parsedUuid.getMostSignificantBits());
        bb.putLong(parsedUuid.getLeastSignificantBits());
        return bb.array();
    }

    /**
     * Waits for the listing service with a 20000 timeout. If the wait is interrupted, it falls
     * back to an immediate lookup. A missing service yields an empty list rather than null.
     */
    private List<Instance> getInstances() {
        IListingService<Instance> service = null;
        try {
            service = listingManagerService.getService(Instance.class.getName(), 20000);
        } catch (InterruptedException e) {
            service = listingManagerService.getService(Instance.class.getName());

        }

        List<Instance> instances = service != null ? service.getListing()
                : Collections.<Instance> emptyList();

        return instances;
    }

    /**
     * Recurses up the parent chain and returns the first Engine found, or null when the top
     * container is not an Engine.
     */
    private Engine getEngine(Container container) {
        if (container instanceof Engine) {
            return (Engine) container;
        }

        Container parent = container.getParent();
        if (parent == null) {
            return null;
        }

        return getEngine(container.getParent());
    }

    @Override
    public void changePorts(Instance thisInstance, Integer clusterPort,
            Integer securePort) throws Exception {

        // Only the cluster port is range-checked here.
        if (clusterPort == null
                || (clusterPort == null || clusterPort < 1 || clusterPort > 65535)) {
            throw new IllegalArgumentException("Cluster port must not be null and its value must be in range 1..65535");
        }


        Engine engine = getEngine(tomcatService.getContainer());

		if (engine == null) {
			String message = "Error while configuring cluster: Can't find Engine in Tomcat";
			logger.error(message);
			throw new IllegalStateException(message);
		}

        boolean channelStopped = false;
        boolean portChanged = false;

        int oldPort = 0;
        GroupChannel channel = null;
        NioReceiver receiver = null;
        int startOptions = Channel.DEFAULT;

        try {

            // Standalone instances change nothing beyond the checks above. For the others,
            // verifyInstanceOf throws ClassCastException when the cluster, channel or receiver is
            // not the type built by configureCluster.
            if (!thisInstance.getRole().equals(Instance.Role.Standalone)) {

                Cluster cluster = engine.getCluster();
                verifyInstanceOf(cluster, SimpleTcpCluster.class);

                Channel cluster_channel = ((SimpleTcpCluster)cluster).getChannel();
                verifyInstanceOf(cluster_channel, GroupChannel.class);

                channel = (GroupChannel)cluster_channel;
                startOptions = ((SimpleTcpCluster)cluster).getChannelStartOptions();

                ChannelReceiver channel_receiver = channel.getChannelReceiver();
                verifyInstanceOf(channel_receiver, NioReceiver.class);

                receiver = (NioReceiver) channel_receiver;
                oldPort = receiver.getPort();

                // Compares the boxed old port with the requested one by value. Example: 4000 and
                // 4000 are equal, so the channel is not restarted.
                if (!ObjectUtils.equals(oldPort, clusterPort)) {

                    debug("Trying to change cluster port to " + clusterPort);

                    // The probe runs before the channel stops, so an unavailable port raises
                    // MessageCodeIdException while the channel keeps running on the old port.
                    checkPortAvailable(receiver.getHost(), clusterPort);
                    channel.stop(startOptions);
                    channelStopped = true;

                    receiver.setPort(clusterPort);
                    channel.start(startOptions);
                    portChanged = true;

                    debug("Cluster port changed successfully. Now listening on " + clusterPort);
                }
            }

        } catch (ChannelException ex) {
            logger.error("Exception thrown while changing cluster port", ex);

            // Rollback runs only when the stop succeeded and the start on the new port did not. If
            // the stop itself threw, channelStopped is false and nothing is restarted. If the
            // rollback start also throws, that exception replaces the original one.
            if (oldPort != 0 && !portChanged && channelStopped) {
                // Restore the old port so the channel keeps working
                debug("Trying to rollback cluster port to " + oldPort);

                receiver.setPort(oldPort);
                channel.start(startOptions);

                debug("Cluster port change rollback success. Listening on " + oldPort);
            }

            throw ex;
        }
    }

    /**
     * Throws a MessageCodeIdException carrying the port, the same code configureCluster uses for a
     * taken port.
     */
    private void checkPortAvailable(final String host, final Integer port) {
        if ( !PortUtils.isPortAvailable(host, port) ) {
            final String errorMessage = "Error while changing cluster port: Port " + port + " is not available";
            logger.error(errorMessage);

            throw new MessageCodeIdException("instancemgt.cant.change.port", new Serializable[]{port});
        }
    }

    private void debug(final String msg) {
        if ( logger.isDebugEnabled() ) logger.debug(msg);
    }

    /**
     * A null object also fails, since isInstance returns false for null; the message then reads
     * "Object null".
     */
    private void verifyInstanceOf(Object obj, Class<?> clazz) throws ClassCastException {
        if (!clazz.isInstance(obj)) {
            throw new ClassCastException("Object " + obj + "is not an instance of " + clazz.getName());
        }
    }
}
